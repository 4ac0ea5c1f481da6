/*
 * Finishes HomeActivity when the expired-password dialog shown by ProfileRetryCallback fires,
 * reaching it through retryCallback.tokenRefreshCallback.loadCallback. USER_TOKEN stays stored.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the home activity once the password-expired dialog after the retried user load fires.
 */
public class ProfileRetryExpiredFinishAction implements ActionCallback {

    public final ProfileRetryCallback retryCallback;

    @Override
    public void onAction() {
        this.retryCallback.tokenRefreshCallback.loadCallback.homeActivity.finish();
    }

    public ProfileRetryExpiredFinishAction(ProfileRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }
}
