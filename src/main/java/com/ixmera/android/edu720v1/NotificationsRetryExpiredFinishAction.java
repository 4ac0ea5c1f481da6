/*
 * Closes an activity in answer to a dialog action: onAction follows the held retry callback
 * through its refresh and load callbacks to their activity, then finishes it.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the notifications activity, reached through the callback chain, when the password-expired
 * dialog shown after a refresh is acted on.
 */
public class NotificationsRetryExpiredFinishAction implements ActionCallback {

    public final NotificationsRetryCallback retryCallback;

    public NotificationsRetryExpiredFinishAction(NotificationsRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void onAction() {
        retryCallback.tokenRefreshCallback.loadCallback.activity.finish();
    }
}
