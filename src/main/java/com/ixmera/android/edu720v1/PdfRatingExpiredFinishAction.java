package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Closes the rating screen when the expired-password dialog from RatingSubmitCallback is
 * dismissed.
 */
public class PdfRatingExpiredFinishAction implements ActionCallback {
    public final RatingSubmitCallback submitCallback;

    public PdfRatingExpiredFinishAction(RatingSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onAction() {
        submitCallback.activity.finish();
    }
}
