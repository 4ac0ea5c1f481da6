/*
 * Runs after the password-expired dialog that follows a retried rating. onAction follows the chain
 * from the retry callback through the token refresh callback to the rating callback's activity,
 * and finishes that activity.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

    /**
     * Passed to showPasswordExpiredDialog after the retried rating. Finishing the rating screen is
     * its whole action.
     */
    public class VideoRatingRetryExpiredFinishAction implements ActionCallback {

        public final VideoRatingRetryCallback retryCallback;

        public VideoRatingRetryExpiredFinishAction(VideoRatingRetryCallback retryCallback) {
            this.retryCallback = retryCallback;
        }

        @Override
        public void onAction() {
            retryCallback.tokenRefreshCallback.ratingCallback.activity.finish();
        }
    }
