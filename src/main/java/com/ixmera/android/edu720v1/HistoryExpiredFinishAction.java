package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Runs from the expiry dialog on the first history load and finishes the history screen.
 */
public class HistoryExpiredFinishAction implements ActionCallback {
    final LoadHistoryCallback loadHistoryCallback;

    public HistoryExpiredFinishAction(LoadHistoryCallback loadHistoryCallback) {
        this.loadHistoryCallback = loadHistoryCallback;
    }

    @Override
    public void onAction() {
        loadHistoryCallback.activity.finish();
    }
}
