package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

    /**
     * Passed to showPasswordExpiredDialog after the retried rating. Finishing the rating screen is
     * its whole action.
     */
    public class VideoRatingRetryExpiredFinishAction implements ActionCallback {

        public final TokenRetryCallback tokenRetryCallback;

        public VideoRatingRetryExpiredFinishAction(TokenRetryCallback tokenRetryCallback) {
            this.tokenRetryCallback = tokenRetryCallback;
        }

        @Override
        public void onAction() {
            tokenRetryCallback.loginRetryCallback.ratingCallback.activity.finish();
        }
    }
