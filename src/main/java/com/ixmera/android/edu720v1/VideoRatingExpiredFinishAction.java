package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

    /**
     * Passed to showPasswordExpiredDialog. Finishing the rating screen is its whole action.
     */
    public class VideoRatingExpiredFinishAction implements ActionCallback {

        public final RatingCallback ratingCallback;

        public VideoRatingExpiredFinishAction(RatingCallback ratingCallback) {
            this.ratingCallback = ratingCallback;
        }

        @Override
        public void onAction() {
            ratingCallback.activity.finish();
        }
    }
