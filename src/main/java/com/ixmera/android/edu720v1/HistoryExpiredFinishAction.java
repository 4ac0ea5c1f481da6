/*
 * Dialog action built by HistoryLoadCallback for a password_expired answer; it reaches the history
 * activity through that callback's activity field and finishes it.
 */
package com.ixmera.android.edu720v1;

import app.listeners.ActionCallback;

/**
 * Runs from the expiry dialog on the first history load and finishes the history screen.
 */
public class HistoryExpiredFinishAction implements ActionCallback {
    final HistoryLoadCallback loadCallback;

    public HistoryExpiredFinishAction(HistoryLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAction() {
        loadCallback.activity.finish();
    }
}
