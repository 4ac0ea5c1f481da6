/*
 * Ties the expired-password dialog back to the rating screen through the VideoRatingCallback it
 * holds; the activity is read from it only when onAction runs.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

    /**
     * Passed to showPasswordExpiredDialog. Finishing the rating screen is its whole action.
     */
    public class VideoRatingExpiredFinishAction implements ActionCallback {

        public final VideoRatingCallback ratingCallback;

        public VideoRatingExpiredFinishAction(VideoRatingCallback ratingCallback) {
            this.ratingCallback = ratingCallback;
        }

        @Override
        public void onAction() {
            ratingCallback.activity.finish();
        }
    }
