/*
 * Holds the notifications load callback it was built with and finishes that callback's activity in
 * onAction.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the notifications screen when the password-expired dialog from the first load is acted
 * on.
 */
public class NotificationsExpiredFinishAction implements ActionCallback {

    /**
     * Public field; its activity is the only thing onAction uses.
     */
    public final NotificationsLoadCallback loadCallback;

    public NotificationsExpiredFinishAction(NotificationsLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAction() {
        loadCallback.activity.finish();
    }
}
