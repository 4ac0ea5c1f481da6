/*
 * Runs the logout request once the user confirms. It reads USER_TOKEN from preferences and shows
 * the activity's progress dialog. It then creates a UserApi from the shared Retrofit instance and
 * enqueues logout with a LogoutCallback that receives this action and the same UserApi.
 */
package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.UserApi;
import app.ui.dialog.AppUtils;
import app.listeners.ActionCallback;

/**
 * Sends the logout request with the stored token and shows the progress dialog. LogoutCallback
 * handles the response.
 */
public class ConfirmedLogoutAction implements ActionCallback {
    /**
     * Gives access to the activity whose progressDialog field and context the logout chain uses.
     */
    final LogoutClickListener logoutClickListener;

    public ConfirmedLogoutAction(LogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    @Override
    public void onAction() {
        String token = (String) AppUtils.getPreference("USER_TOKEN", logoutClickListener.activity);

        // The dialog is stored back into the activity field so every later callback in the chain
        // dismisses the same instance.
        logoutClickListener.activity.progressDialog = AppUtils.toggleProgressDialog(logoutClickListener.activity.progressDialog, true, logoutClickListener.activity);

        final UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

        userApi.logout(token).enqueue(new LogoutCallback(this, userApi));
    }
}
