/*
 * Holds the logout callback it was given and, in onAction, finishes the activity reached through
 * that callback's confirmedLogoutAction and logoutClickListener fields.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Runs from the expiry dialog during logout and finishes the history screen.
 */
public class LogoutExpiredFinishAction implements ActionCallback {
    final LogoutCallback logoutCallback;

    public LogoutExpiredFinishAction(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onAction() {
        logoutCallback.confirmedLogoutAction.logoutClickListener.activity.finish();
    }
}
