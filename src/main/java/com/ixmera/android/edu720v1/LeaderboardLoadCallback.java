/*
 * Receives the leaderboard response for one year and quarter and picks one of four outcomes:
 * render it, ask for a new password, refresh the token, or show an error. The callback keeps the
 * activity, both API instances and the requested period. The nested TokenRefreshCallback reaches
 * all of them through its loadCallback reference, so the retry repeats the original request with
 * the new token. Any path that ends the session clears the stored token before opening the login
 * screen.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.LeaderboardApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;
import text.TextHelper;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the leaderboard response. It either renders it or, on 401, shows the password-expired
 * dialog or refreshes the token and retries once through TokenRefreshCallback. Any other failure
 * hides the progress dialog and shows the standard error.
 */
public class LeaderboardLoadCallback implements Callback<HashMap<String, Object>> {
    /**
     * Supplies the progress dialog, the resources for messages, and the screen that is rendered
     * into or finished.
     */
    public final LeaderboardActivity activity;
    public final UserApi userApi;
    public final LeaderboardApi leaderboardApi;
    /**
     * Kept so a retry after a token refresh asks for the same period as the first request.
     */
    public final Object year;
    public final Object quarter;

    public LeaderboardLoadCallback(LeaderboardActivity leaderboardActivity, UserApi userApi, LeaderboardApi leaderboardApi, Object year, Object quarter) {
        this.activity = leaderboardActivity;
        this.userApi = userApi;
        this.leaderboardApi = leaderboardApi;
        this.year = year;
        this.quarter = quarter;
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        // A failed call is logged, the progress dialog hidden and the standard error shown.
        throwable.printStackTrace();
        AppUtils.toggleProgressDialog(this.activity.progressDialog, false, this.activity);
        AppUtils.showWarningDialog(this.activity.getResources().getString(R.string.edu_error), this.activity.getResources().getString(R.string.edu_standard_error), this.activity);
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // Only a successful response has a body to render; an error status carries its details in
        // errorBody instead.
        if (response.isSuccessful()) {
            AppUtils.toggleProgressDialog(this.activity.progressDialog, false, this.activity);
            LeaderboardActivity.showLeaderboard(this.activity, response.body());
            return;
        }
        System.out.println(TextHelper.newBuilder("CODE: ").append(response.code()).toString());
        if (response.code() == 401) {
            if (response.errorBody() != null) {
                try {
                    // The error body can be read only once, so it is parsed a single time here. IO
                    // or JSON errors are printed, and the code then falls through to the token
                    // refresh.
                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    // has() guards getString, which throws for a missing key; a code other than
                    // password_expired also falls through to the refresh.
                    if (jsonObject.has("code") && jsonObject.getString("code") != null && jsonObject.getString("code").equals("password_expired")) {
                        // Returning here skips the refresh, so an expired password never leads to
                        // a token request.
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(this.activity, new LeaderboardExpiredFinishAction(this));
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // an expired token is refreshed and the request repeated
        if (response.code() == 401) {
            // The progress dialog stays up through the refresh; the currently stored token is the
            // one sent to obtain a new one.
            this.userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", this.activity)).enqueue(new TokenRefreshCallback(this, response));
        } else {
            // Any non-401 status, such as 500, hides the progress dialog and shows the generic
            // error.
            AppUtils.toggleProgressDialog(this.activity.progressDialog, false, this.activity);
            AppUtils.showWarningDialog(this.activity.getResources().getString(R.string.edu_error), this.activity.getResources().getString(R.string.edu_standard_error), this.activity);
        }
    }

    /**
     * Follows a 401 from getLeaderboard. A new token is stored and the same period is requested
     * once more through LeaderboardRetryCallback. A failed refresh shows an error and returns to
     * login.
     */
    public static class TokenRefreshCallback implements Callback<HashMap<String, Object>> {
        /**
         * Gives access to the activity, the APIs and the period of the request that got the 401.
         */
        public final LeaderboardLoadCallback loadCallback;
        /**
         * The 401 response that led to this refresh, used here only in log output.
         */
        public final Response<HashMap<String, Object>> failedResponse;

        public TokenRefreshCallback(LeaderboardLoadCallback leaderboardLoadCallback, Response<HashMap<String, Object>> failedResponse) {
            this.loadCallback = leaderboardLoadCallback;
            this.failedResponse = failedResponse;
        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // A refresh call that cannot complete ends the session: the error is shown, the stored
            // token is removed, and login opens while this activity finishes.
            throwable.printStackTrace();
            AppUtils.showWarningDialog(this.loadCallback.activity.getResources().getString(R.string.edu_error), this.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.loadCallback.activity);
            AppUtils.removePreference("USER_TOKEN", this.loadCallback.activity);
            Intent intent = new Intent(this.loadCallback.activity, LogInPageActivity.class);
            this.loadCallback.activity.startActivity(intent);
            this.loadCallback.activity.finish();
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            System.out.println(TextHelper.newBuilder("RESPONSE: ").append(this.failedResponse.isSuccessful()).toString());
            if (response.isSuccessful()) {
                // The new token comes from the token field of the body and replaces the stored one
                // before the retry reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"), this.loadCallback.activity);
                // The retry uses LeaderboardRetryCallback, which never refreshes again, so one
                // load triggers at most one refresh.
                this.loadCallback.leaderboardApi.getLeaderboard((String) AppUtils.getPreference("USER_TOKEN", this.loadCallback.activity), this.loadCallback.year, this.loadCallback.quarter).enqueue(new LeaderboardRetryCallback(this));
                return;
            }
            System.out.println(this.failedResponse.code());
            // A refresh answered with an error status ends the session the same way as a failed
            // call.
            AppUtils.showWarningDialog(this.loadCallback.activity.getResources().getString(R.string.edu_error), this.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.loadCallback.activity);
            AppUtils.removePreference("USER_TOKEN", this.loadCallback.activity);
            Intent intent = new Intent(this.loadCallback.activity, LogInPageActivity.class);
            this.loadCallback.activity.startActivity(intent);
            this.loadCallback.activity.finish();
        }
    }
}
