package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.LeaderboardLoadCallback.TokenRefreshCallback;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the repeated request after a token refresh. Unlike the first attempt, a further 401 ends
 * in a dialog rather than another refresh.
 */
public class RetryLoadCallback implements d_2<HashMap<String, Object>> {
        public final TokenRefreshCallback tokenRefreshCallback;

        public RetryLoadCallback(TokenRefreshCallback tokenRefreshCallback) {
            this.tokenRefreshCallback = tokenRefreshCallback;
        }

        @Override
        public void a(b<HashMap<String, Object>> call, Throwable throwable) {
            // A failed retry hides the progress dialog and shows the standard error dialog.
            AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.activity.progressDialog, false, this.tokenRefreshCallback.loadCallback.activity);
            AppUtils.showWarningDialog(this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.tokenRefreshCallback.loadCallback.activity);
        }

        @Override
        public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> businessResponse) {
            if (businessResponse.b()) {
                // Here the list is rendered before the progress dialog is hidden, the reverse of
                // the first-attempt order.
                LeaderboardActivity.showLeaderboard(this.tokenRefreshCallback.loadCallback.activity, (HashMap) businessResponse.b);
                LeaderboardActivity leaderboardActivity = this.tokenRefreshCallback.loadCallback.activity;
                AppUtils.toggleProgressDialog(leaderboardActivity.progressDialog, false, leaderboardActivity);
            } else if (businessResponse.a.m == 401 && businessResponse.c != null) {
                try {
                    JSONObject jsonObject = new JSONObject(businessResponse.c.p());
                    // Same password-expired check as the first attempt. A parse failure or any
                    // other code falls through to the standard error below.
                    if (jsonObject.has("code") && jsonObject.getString("code") != null && jsonObject.getString("code").equals("password_expired")) {
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(this.tokenRefreshCallback.loadCallback.activity, new LeaderboardRetryExpiredFinishAction(this));
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.activity.progressDialog, false, this.tokenRefreshCallback.loadCallback.activity);
                AppUtils.showWarningDialog(this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.tokenRefreshCallback.loadCallback.activity);
            } else {
                AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.activity.progressDialog, false, this.tokenRefreshCallback.loadCallback.activity);
                AppUtils.showWarningDialog(this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), this.tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.tokenRefreshCallback.loadCallback.activity);
            }
        }
    }
