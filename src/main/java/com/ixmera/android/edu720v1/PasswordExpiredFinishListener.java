package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the home activity once the password-expired dialog action fires.
 */
public class PasswordExpiredFinishListener implements ActionCallback {

    public final ProfileCallback profileCallback;

    @Override
    public void onAction() {
        this.profileCallback.homeActivity.finish();
    }

    public PasswordExpiredFinishListener(ProfileCallback profileCallback) {
        this.profileCallback = profileCallback;
    }
}
