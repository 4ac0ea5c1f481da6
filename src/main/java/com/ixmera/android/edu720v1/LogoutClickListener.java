package com.ixmera.android.edu720v1;

import android.view.View;

import app.ui.dialog.AppUtils;
import app.listeners.ActionCallback;

/**
 * Logout asks for confirmation first. ConfirmedLogoutAction is the first action passed, and the
 * second action does nothing.
 */
public class LogoutClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    public LogoutClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showConfirmDialog(activity, new ConfirmedLogoutAction(this), new ActionCallback() {
            @Override
            public void onAction() {

            }
        });
    }
}
