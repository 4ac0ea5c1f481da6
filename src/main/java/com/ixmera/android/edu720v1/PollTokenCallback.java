package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

    /**
     * Handles the refresh started by PollLoadCallback and repeats submitVisitTest once with the
     * stored params.
     */
    public class PollTokenCallback implements d_2<HashMap<String, Object>> {

        public final PollLoadCallback pollLoadCallback;

        public PollTokenCallback(PollLoadCallback pollLoadCallback) {
            this.pollLoadCallback = pollLoadCallback;
        }

        @Override
        public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
            if(response.b()) {
                // The token is stored first because the repeat reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.b.get("token"),
                        pollLoadCallback.activity);

                pollLoadCallback.surveyApi.submitVisitTest((String) AppUtils.getPreference("USER_TOKEN", pollLoadCallback.activity),
                        pollLoadCallback.params)
                        .l0(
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
        public void a(b<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(pollLoadCallback.activity.getResources().getString(R.string.edu_error),
                    pollLoadCallback.activity.getResources().getString(R.string.edu_standard_error),
                    pollLoadCallback.activity);
            AppUtils.removePreference("USER_TOKEN", pollLoadCallback.activity);

            Intent intent = new Intent(pollLoadCallback.activity, LogInPageActivity.class);
            pollLoadCallback.activity.startActivity(intent);

            pollLoadCallback.activity.finish();
        }
    }
