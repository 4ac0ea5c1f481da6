/*
 * Finishes the HomeActivity held by its ProfileLoadCallback when the expired-password dialog
 * fires. No token or preference is changed.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the home activity once the password-expired dialog action fires.
 */
public class ProfileExpiredFinishAction implements ActionCallback {

    public final ProfileLoadCallback loadCallback;

    @Override
    public void onAction() {
        this.loadCallback.homeActivity.finish();
    }

    public ProfileExpiredFinishAction(ProfileLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
