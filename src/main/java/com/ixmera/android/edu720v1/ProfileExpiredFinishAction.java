package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the home activity once the password-expired dialog action fires.
 */
public class ProfileExpiredFinishAction implements ActionCallback {

    public final ProfileCallback profileCallback;

    @Override
    public void onAction() {
        this.profileCallback.homeActivity.finish();
    }

    public ProfileExpiredFinishAction(ProfileCallback profileCallback) {
        this.profileCallback = profileCallback;
    }
}
