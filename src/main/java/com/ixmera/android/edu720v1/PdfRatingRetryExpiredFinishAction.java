package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the rating screen when the expired-password dialog is dismissed after a resend following
 * a token refresh.
 */
public class PdfRatingRetryExpiredFinishAction implements ActionCallback {
    public final RetrySubmitCallback retrySubmitCallback;

    public PdfRatingRetryExpiredFinishAction(RetrySubmitCallback retrySubmitCallback) {
        this.retrySubmitCallback = retrySubmitCallback;
    }

    @Override
    public void onAction() {
        retrySubmitCallback.tokenRefreshSubmitCallback.submitCallback.activity.finish();
    }
}
