package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of the notification load, handling the token refresh started after a 401.
 */
public class TokenRefreshCallback implements Callback<HashMap<String, Object>> {

    public final NotificationsLoadCallback loadCallback;

    public TokenRefreshCallback(NotificationsLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            //Store the new token
            AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"), loadCallback.activity);
            // The new token must be stored first, because the user request reads it back from
            // preferences. A body without "token" passes null.
            loadCallback.userApi.
                    getUser((String) AppUtils.getPreference("USER_TOKEN", loadCallback.activity)).enqueue(new TokenRefreshResponseCallback(this));
        } else {
            // Any rejected refresh shows a warning, clears the token and sends the user to login.
            AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                    loadCallback.activity.getResources().getString(R.string.edu_standard_error), loadCallback.activity);

            AppUtils.removePreference("USER_TOKEN", loadCallback.activity);
            Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
            loadCallback.activity.startActivity(intent);
            loadCallback.activity.finish();
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // A network failure is treated the same as a rejected refresh.
        AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                loadCallback.activity.getResources().getString(R.string.edu_standard_error), loadCallback.activity);

        AppUtils.removePreference("USER_TOKEN", loadCallback.activity);
        Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
        loadCallback.activity.startActivity(intent);
        loadCallback.activity.finish();
    }
}
