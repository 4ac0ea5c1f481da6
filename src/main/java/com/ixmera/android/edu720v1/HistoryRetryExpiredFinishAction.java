/*
 * Holds the retry callback it was built with and uses it only in onAction.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Runs from the expiry dialog after the retried history load. It finishes the history screen
 * reached through the callback chain.
 */
public class HistoryRetryExpiredFinishAction implements ActionCallback {
    final HistoryRetryCallback retryCallback;

    public HistoryRetryExpiredFinishAction(HistoryRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void onAction() {
        // The path runs from the retry callback through the refresh callback to the load callback;
        // the activity is the one HistoryLoadCallback was built with.
        retryCallback.tokenRefreshCallback.loadCallback.activity.finish();
    }
}
