/*
 * Runs after the logout request needed a new token. A successful refresh stores the token and
 * sends logout again with LogoutRetryCallback. A rejected refresh clears USER_TOKEN and replaces
 * the screen with login, and a network failure shows the standard error. Every activity access
 * goes through logoutCallback.confirmedLogoutAction.logoutClickListener.activity, and userApi
 * comes from logoutCallback.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the token refresh made during logout. The progress dialog is hidden whatever the
 * outcome, so the retried logout runs without it.
 */
public class LogoutTokenRefreshCallback implements Callback<HashMap<String, Object>> {
    /**
     * Set once; supplies the userApi for the retry and, through two more fields, the activity.
     */
    final LogoutCallback logoutCallback;

    public LogoutTokenRefreshCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        AppUtils.toggleProgressDialog(logoutCallback.confirmedLogoutAction.logoutClickListener.activity.progressDialog, false, logoutCallback.confirmedLogoutAction.logoutClickListener.activity);

        if (response.isSuccessful()) {
            // The new token is stored, then read back from preferences for the retried logout.
            AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"), logoutCallback.confirmedLogoutAction.logoutClickListener.activity);

            // The token is read back from the preference just updated, so the retry carries the
            // new one; LogoutRetryCallback gets this callback as its link back.
            logoutCallback.userApi.logout((String) AppUtils.getPreference("USER_TOKEN", logoutCallback.confirmedLogoutAction.logoutClickListener.activity)).enqueue(new LogoutRetryCallback(this));
        } else {
            // A rejected refresh signs out locally, as a failed retried logout does.
            AppUtils.removePreference("USER_TOKEN", logoutCallback.confirmedLogoutAction.logoutClickListener.activity);
            Intent intent = new Intent(logoutCallback.confirmedLogoutAction.logoutClickListener.activity, LogInPageActivity.class);
            logoutCallback.confirmedLogoutAction.logoutClickListener.activity.startActivity(intent);
            // Finishing after startActivity keeps this screen out of the back stack.
            logoutCallback.confirmedLogoutAction.logoutClickListener.activity.finish();
        }
    }

    /**
     * A failed refresh request hides the progress dialog and shows the standard error; the user
     * stays signed in.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        AppUtils.toggleProgressDialog(logoutCallback.confirmedLogoutAction.logoutClickListener.activity.progressDialog, false, logoutCallback.confirmedLogoutAction.logoutClickListener.activity);
        AppUtils.showWarningDialog(logoutCallback.confirmedLogoutAction.logoutClickListener.activity.getResources().getString(R.string.edu_error), logoutCallback.confirmedLogoutAction.logoutClickListener.activity.getResources().getString(R.string.edu_standard_error), logoutCallback.confirmedLogoutAction.logoutClickListener.activity);
    }
}
