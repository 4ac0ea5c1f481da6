/*
 * Holds the logout retry callback it was built with and uses it only in onAction.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Runs from the expiry dialog shown after the retried logout. It finishes the history screen
 * reached through the callback chain.
 */
public class LogoutRetryExpiredFinishAction implements ActionCallback {
    final LogoutRetryCallback logoutRetryCallback;

    public LogoutRetryExpiredFinishAction(LogoutRetryCallback logoutRetryCallback) {
        this.logoutRetryCallback = logoutRetryCallback;
    }

    @Override
    public void onAction() {
        // Five field steps lead from the retry callback back to the activity the logout started
        // from.
        logoutRetryCallback.tokenRefreshCallback.logoutCallback.confirmedLogoutAction.logoutClickListener.activity.finish();
    }
}
