package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Runs from the expiry dialog after the retried history load. It finishes the history screen
 * reached through the callback chain.
 */
public class HistoryRetryExpiredFinishAction implements ActionCallback {
    final HistoryRetryResultCallback historyRetryResultCallback;

    public HistoryRetryExpiredFinishAction(HistoryRetryResultCallback historyRetryResultCallback) {
        this.historyRetryResultCallback = historyRetryResultCallback;
    }

    @Override
    public void onAction() {
        historyRetryResultCallback.tokenRefreshCallback.loadHistoryCallback.activity.finish();
    }
}
