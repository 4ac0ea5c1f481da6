/*
 * Handles the leaderboard request sent again after LeaderboardLoadCallback.TokenRefreshCallback
 * got a new token. Success renders the body through LeaderboardActivity.showLeaderboard. A 401
 * whose error body has code password_expired opens the expiry dialog with
 * LeaderboardRetryExpiredFinishAction. Every other outcome, a network failure included, hides the
 * progress dialog and shows the standard error; nothing here clears the stored token or opens
 * login. Every screen action goes through the activity of the load callback at the start of the
 * chain.
 */
package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.LeaderboardLoadCallback.TokenRefreshCallback;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the repeated request after a token refresh. Unlike the first attempt, a further 401 ends
 * in a dialog rather than another refresh.
 */
public class LeaderboardRetryCallback implements Callback<HashMap<String, Object>> {
        /**
         * The only link back to the screen: tokenRefreshCallback.loadCallback.activity gives the
         * activity and its progress dialog, and LeaderboardRetryExpiredFinishAction follows the
         * same path.
         */
        public final TokenRefreshCallback tokenRefreshCallback;

        public LeaderboardRetryCallback(TokenRefreshCallback tokenRefreshCallback) {
            this.tokenRefreshCallback = tokenRefreshCallback;
        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // A failed retry hides the progress dialog and shows the standard error dialog.
            AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.activity.progressDialog, false, this.tokenRefreshCallback.loadCallback.activity);
            AppUtils.showWarningDialog(this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.tokenRefreshCallback.loadCallback.activity);
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            if (response.isSuccessful()) {
                // Here the list is rendered before the progress dialog is hidden, the reverse of
                // the first-attempt order.
                LeaderboardActivity.showLeaderboard(this.tokenRefreshCallback.loadCallback.activity, response.body());
                AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.activity.progressDialog, false, this.tokenRefreshCallback.loadCallback.activity);
            } else if (response.code() == 401 && response.errorBody() != null) {
                try {
                    // The error body can be read only once, so it is turned into a string a single
                    // time and parsed; a body that is not JSON throws JSONException.
                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    // Same password-expired check as the first attempt. A parse failure or any
                    // other code falls through to the standard error below.
                    if (jsonObject.has("code") && jsonObject.getString("code") != null && jsonObject.getString("code").equals("password_expired")) {
                        // The progress dialog is not hidden before this dialog opens, and the
                        // return skips the standard error below.
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(this.tokenRefreshCallback.loadCallback.activity, new LeaderboardRetryExpiredFinishAction(this));
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when the code field is missing or different, or when reading or parsing
                // the body failed.
                AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.activity.progressDialog, false, this.tokenRefreshCallback.loadCallback.activity);
                AppUtils.showWarningDialog(this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.tokenRefreshCallback.loadCallback.activity);
            } else {
                // Covers every non-401 code and a 401 that has no error body.
                AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.activity.progressDialog, false, this.tokenRefreshCallback.loadCallback.activity);
                AppUtils.showWarningDialog(this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.tokenRefreshCallback.loadCallback.activity);
            }
        }
    }
