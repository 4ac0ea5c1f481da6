/*
 * Finishes the PdfQuestionsActivity held by the rating callback when the dialog's action fires.
 * Nothing else, such as the token or the progress dialog, is touched.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the rating screen when the expired-password dialog from PdfRatingCallback is
 * dismissed.
 */
public class PdfRatingExpiredFinishAction implements ActionCallback {
    public final PdfRatingCallback ratingCallback;

    public PdfRatingExpiredFinishAction(PdfRatingCallback ratingCallback) {
        this.ratingCallback = ratingCallback;
    }

    @Override
    public void onAction() {
        ratingCallback.activity.finish();
    }
}
