/*
 * Finishes PdfQuestionsActivity when the expired-password dialog fires, reaching it through
 * retryCallback.tokenRefreshCallback.ratingCallback. The token and all other state are left
 * untouched.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the rating screen when the expired-password dialog is dismissed after a resend following
 * a token refresh.
 */
public class PdfRatingRetryExpiredFinishAction implements ActionCallback {
    public final PdfRatingRetryCallback retryCallback;

    public PdfRatingRetryExpiredFinishAction(PdfRatingRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void onAction() {
        retryCallback.tokenRefreshCallback.ratingCallback.activity.finish();
    }
}
