/*
 * Holds the retry callback of a leaderboard load and finishes that load's activity when its action
 * runs.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Reached when the retried request also reports password_expired.
 */
public class LeaderboardRetryExpiredFinishAction implements ActionCallback {
            /**
             * Followed through tokenRefreshCallback and loadCallback to reach the activity; set
             * once in the constructor.
             */
            public final LeaderboardRetryCallback retryCallback;

            public LeaderboardRetryExpiredFinishAction(LeaderboardRetryCallback retryCallback) {
                this.retryCallback = retryCallback;
            }

            @Override
            public void onAction() {
                // Finishes the leaderboard, as after a first-attempt expiry.
                this.retryCallback.tokenRefreshCallback.loadCallback.activity.finish();
            }
        }
