package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

/**
 * Handles the token refresh after the history load got code 401.
 */
public class HistoryRetryCallback implements d_2<HashMap<String, Object>> {
    final LoadHistoryCallback loadHistoryCallback;
    /**
     * Holds the original failed load response, not the refresh response. It is only printed.
     */
    final n_2 response;

    public HistoryRetryCallback(LoadHistoryCallback loadHistoryCallback, n_2 response) {
        this.loadHistoryCallback = loadHistoryCallback;
        this.response = response;
    }

    @Override
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
        System.out.println(new StringBuilder("RESPONSE: ").append(this.response.b()).toString());

        if(response.b()) {
            // The new token is stored, then read back from preferences for a single retried load.
            AppUtils.updatePreference("USER_TOKEN", (String) response.b.get("token"), loadHistoryCallback.activity);

            loadHistoryCallback.userApi.getUserHistory((String) AppUtils.getPreference("USER_TOKEN", loadHistoryCallback.activity)).l0(new HistoryRetryResultCallback(this));
        } else {
            System.out.println(this.response.a.m);

            // When the refresh is rejected, a warning is shown, the token is removed, login is
            // opened and this screen is finished.
            AppUtils.showWarningDialog(loadHistoryCallback.activity.getResources().getString(R.string.edu_error), loadHistoryCallback.activity.getResources().getString(R.string.edu_standard_error), loadHistoryCallback.activity);
            AppUtils.removePreference("USER_TOKEN", loadHistoryCallback.activity);

            Intent intent = new Intent(loadHistoryCallback.activity, LogInPageActivity.class);

            loadHistoryCallback.activity.startActivity(intent);
            loadHistoryCallback.activity.finish();
        }
    }

    @Override
    public void a(b<HashMap<String, Object>> call, Throwable t) {
        t.printStackTrace();
        AppUtils.showWarningDialog(loadHistoryCallback.activity.getResources().getString(R.string.edu_error), loadHistoryCallback.activity.getResources().getString(R.string.edu_standard_error), loadHistoryCallback.activity);
        AppUtils.removePreference("USER_TOKEN", loadHistoryCallback.activity);

        Intent intent = new Intent(loadHistoryCallback.activity, LogInPageActivity.class);

        loadHistoryCallback.activity.startActivity(intent);
        loadHistoryCallback.activity.finish();
    }
}
