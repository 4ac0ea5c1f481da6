package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the repeated submitVisitTest request. This is the last attempt, and no further refresh
     * happens from here.
     */
    public class PollRetryCallback implements Callback<HashMap<String, Object>> {

        public final PollTokenCallback pollTokenCallback;

        public PollRetryCallback(PollTokenCallback pollTokenCallback) {
            this.pollTokenCallback = pollTokenCallback;
        }

        @Override
        public void onFailure(final Call<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(pollTokenCallback.pollLoadCallback.activity.getResources().getString(R.string.edu_error),
                    pollTokenCallback.pollLoadCallback.activity.getResources().getString(R.string.edu_error),
                    pollTokenCallback.pollLoadCallback.activity);

            Intent intent = new Intent(pollTokenCallback.pollLoadCallback.activity, HomeActivity.class);
            pollTokenCallback.pollLoadCallback.activity.startActivity(intent);
            pollTokenCallback.pollLoadCallback.activity.finish();
        }

        @Override
        public void onResponse(final Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            // A rejected repeat ends the screen as a failed one does.
            if (!response.isSuccessful()) {
                onFailure(call, null);
            }
        }

    }
