package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the home activity once the password-expired dialog after the retried login fires.
 */
public class ProfileRetryExpiredFinishAction implements ActionCallback {

    public final RetryLoginCallback retryLoginCallback;

    @Override
    public void onAction() {
        this.retryLoginCallback.tokenRefreshCallback.profileCallback.homeActivity.finish();
    }

    public ProfileRetryExpiredFinishAction(RetryLoginCallback retryLoginCallback) {
        this.retryLoginCallback = retryLoginCallback;
    }
}
