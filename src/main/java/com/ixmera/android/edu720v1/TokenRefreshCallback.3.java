package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;
import text.TextHelper;

import n.b;
import n.d_2;
import n.n_2;

import java.util.HashMap;

public class TokenRefreshCallback implements d_2<HashMap<String, Object>> {
        public final LeaderboardLoadCallback loadCallback;
        /**
         * The failed leaderboard response is kept only for logging.
         */
        public final n_2  response;

        public TokenRefreshCallback(LeaderboardLoadCallback leaderboardLoadCallback, n_2 originalResponse) {
            this.loadCallback = leaderboardLoadCallback;
            this.response = originalResponse;
        }

        @Override
        public void a(b<HashMap<String, Object>> call, Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> businessResponse) {
            System.out.println(TextHelper.newBuilder("RESPONSE: ").append(this.response.b()).toString());
            if (businessResponse.b()) {
                // The new token is stored first and then read back, so the retry and later loads
                // send the same value.
                AppUtils.updatePreference("USER_TOKEN", (String) businessResponse.b.get("token"), this.loadCallback.activity);
                // The retry uses RetryLoadCallback, which never refreshes again, so one load
                // triggers at most one refresh.
                this.loadCallback.leaderboardApi.getLeaderboard((String) AppUtils.getPreference("USER_TOKEN", this.loadCallback.activity), this.loadCallback.year, this.loadCallback.quarter).l0(new RetryLoadCallback(this));
                return;
            }
            System.out.println(this.response.a.m);
            // A failed refresh clears the stored token, sends the user to log in and closes this
            // screen.
            AppUtils.showWarningDialog(this.loadCallback.activity.getResources().getString(R.string.edu_error), this.loadCallback.activity.getResources().getString(R.string.edu_standard_error), this.loadCallback.activity);
            AppUtils.removePreference("USER_TOKEN", this.loadCallback.activity);
            Intent intent = new Intent(this.loadCallback.activity, LogInPageActivity.class);
            this.loadCallback.activity.startActivity(intent);
            this.loadCallback.activity.finish();
        }
    }
