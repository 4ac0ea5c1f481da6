package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the refresh started by PollLoadCallback and repeats submitVisitTest once with the
     * stored params.
     */
    public class PollTokenCallback implements Callback<HashMap<String, Object>> {

        public final PollLoadCallback pollLoadCallback;

        public PollTokenCallback(PollLoadCallback pollLoadCallback) {
            this.pollLoadCallback = pollLoadCallback;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            if(response.isSuccessful()) {
                // The token is stored first because the repeat reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"),
                        pollLoadCallback.activity);

                pollLoadCallback.surveyApi.submitVisitTest((String) AppUtils.getPreference("USER_TOKEN", pollLoadCallback.activity),
                        pollLoadCallback.params)
                        .enqueue(
                                new PollRetryCallback(this)
                        );
            } else {
                // A rejected refresh clears the token and sends the user to log in.
                AppUtils.showWarningDialog(pollLoadCallback.activity.getResources().getString(R.string.edu_error),
                        pollLoadCallback.activity.getResources().getString(R.string.edu_standard_error),
                        pollLoadCallback.activity);
                AppUtils.removePreference("USER_TOKEN", pollLoadCallback.activity);

                Intent intent = new Intent(pollLoadCallback.activity, LogInPageActivity.class);
                pollLoadCallback.activity.startActivity(intent);

                pollLoadCallback.activity.finish();
            }

        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(pollLoadCallback.activity.getResources().getString(R.string.edu_error),
                    pollLoadCallback.activity.getResources().getString(R.string.edu_standard_error),
                    pollLoadCallback.activity);
            AppUtils.removePreference("USER_TOKEN", pollLoadCallback.activity);

            Intent intent = new Intent(pollLoadCallback.activity, LogInPageActivity.class);
            pollLoadCallback.activity.startActivity(intent);

            pollLoadCallback.activity.finish();
        }
    }
