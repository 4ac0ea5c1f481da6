package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.LeaderboardApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;
import text.TextHelper;

import n.b;
import n.d_2;
import n.n_2;

import java.io.IOException;
import java.util.HashMap;

import k.g0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the leaderboard response. It either renders it or, on 401, shows the password-expired
 * dialog or refreshes the token and retries once through TokenRefreshCallback.
 */
public class LeaderboardLoadCallback implements d_2<HashMap<String, Object>> {
    public final LeaderboardActivity activity;
    public final UserApi userApi;
    public final LeaderboardApi leaderboardApi;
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
    public void a(b<HashMap<String, Object>> call, Throwable throwable) {
        // A failed call is only logged here.
        throwable.printStackTrace();
    }

    @Override
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> businessResponse) {
        if (businessResponse.b()) {
            LeaderboardActivity leaderboardActivity = this.activity;
            // The progress dialog is hidden before rendering.
            AppUtils.toggleProgressDialog(leaderboardActivity.progressDialog, false, leaderboardActivity);
            LeaderboardActivity.showLeaderboard(this.activity, (HashMap) businessResponse.b);
            return;
        }
        System.out.println(TextHelper.newBuilder("CODE: ").append(businessResponse.a.m).toString());
        if (businessResponse.a.m == 401) {
            g0 errorBody = businessResponse.c;
            if (errorBody != null) {
                try {
                    JSONObject jsonObject = new JSONObject(errorBody.p());
                    // Only this code stops the refresh. Any other 401, a missing body, or a body
                    // that fails to read or parse falls through to the refresh below.
                    if (jsonObject.has("code") && jsonObject.getString("code") != null && jsonObject.getString("code").equals("password_expired")) {
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(this.activity, new ExpiredSessionCallback(this));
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
        if (businessResponse.a.m == 401) {
            this.userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", this.activity)).l0(new TokenRefreshCallback(this, businessResponse));
        }
    }


}
