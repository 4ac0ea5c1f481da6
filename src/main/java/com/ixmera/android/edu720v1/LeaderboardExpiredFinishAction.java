/*
 * Dialog action that ends the leaderboard screen held by the load callback it was built with.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

public class LeaderboardExpiredFinishAction implements ActionCallback {
    /**
     * Its activity field is the screen finished in onAction.
     */
    public final LeaderboardLoadCallback loadCallback;

    public LeaderboardExpiredFinishAction(LeaderboardLoadCallback leaderboardLoadCallback) {
        this.loadCallback = leaderboardLoadCallback;
    }

    @Override
    public void onAction() {
        // Closing the dialog finishes the leaderboard without opening another screen.
        this.loadCallback.activity.finish();
    }
}
