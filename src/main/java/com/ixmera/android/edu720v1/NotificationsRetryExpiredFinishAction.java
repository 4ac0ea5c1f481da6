package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the notifications activity, reached through the callback chain, when the password-expired
 * dialog shown after a refresh is acted on.
 */
public class NotificationsRetryExpiredFinishAction implements ActionCallback {

    public final TokenRefreshResponseCallback responseCallback;

    public NotificationsRetryExpiredFinishAction(TokenRefreshResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onAction() {
        responseCallback.tokenRefreshCallback.loadCallback.activity.finish();
    }
}
