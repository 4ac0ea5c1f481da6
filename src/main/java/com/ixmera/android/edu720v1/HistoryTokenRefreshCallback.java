/*
 * Continues the history chain after a 401. A successful refresh stores the returned token and
 * sends getUserHistory once more with HistoryRetryCallback. A rejected refresh or a network
 * failure shows the standard error, drops the stored token and replaces the history screen with
 * login. The load callback supplies the activity and userApi for every step.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the token refresh after the history load got code 401.
 */
public class HistoryTokenRefreshCallback implements Callback<HashMap<String, Object>> {
    /**
     * Source of the activity and of the UserApi used for the retried request.
     */
    final HistoryLoadCallback loadCallback;
    /**
     * Holds the original failed load response, not the refresh response. It is only printed.
     */
    final Response<HashMap<String, Object>> failedResponse;

    public HistoryTokenRefreshCallback(HistoryLoadCallback loadCallback, Response<HashMap<String, Object>> failedResponse) {
        this.loadCallback = loadCallback;
        this.failedResponse = failedResponse;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // Prints the success flag of the earlier load; when HistoryLoadCallback builds this
        // callback that load was a 401, so this prints false.
        System.out.println(new StringBuilder("RESPONSE: ").append(this.failedResponse.isSuccessful()).toString());

        if(response.isSuccessful()) {
            // The new token is stored, then read back from preferences for a single retried load.
            AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"), loadCallback.activity);

            // Reading the preference after the update means the retry carries the new token.
            loadCallback.userApi.getUserHistory((String) AppUtils.getPreference("USER_TOKEN", loadCallback.activity)).enqueue(new HistoryRetryCallback(this));
        } else {
            // Prints the 401 of the load, not the refresh's own code.
            System.out.println(this.failedResponse.code());

            // When the refresh is rejected, a warning is shown, the token is removed, login is
            // opened and this screen is finished.
            AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error), loadCallback.activity.getResources().getString(R.string.edu_standard_error), loadCallback.activity);
            AppUtils.removePreference("USER_TOKEN", loadCallback.activity);

            Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);

            loadCallback.activity.startActivity(intent);
            // Finishing after starting login keeps the history screen out of the back stack.
            loadCallback.activity.finish();
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        t.printStackTrace();
        AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error), loadCallback.activity.getResources().getString(R.string.edu_standard_error), loadCallback.activity);
        AppUtils.removePreference("USER_TOKEN", loadCallback.activity);

        Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);

        loadCallback.activity.startActivity(intent);
        loadCallback.activity.finish();
    }
}
