/*
 * Last step of the questions chain, reaching the activity through
 * tokenRefreshCallback.loadCallback. It passes a successful repeat to populateQuestions. On a
 * rejected status or network failure it shows an edu_error dialog, starts HomeActivity and
 * finishes the activity.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the repeated questions request. There is no further refresh here. Any failure
     * returns to HomeActivity and keeps the stored token.
     */
    public class VideoQuestionsRetryCallback implements Callback<HashMap<String, Object>> {

        /**
         * Only read to reach loadCallback.activity.
         */
        public final VideoQuestionsTokenRefreshCallback tokenRefreshCallback;

        public VideoQuestionsRetryCallback(VideoQuestionsTokenRefreshCallback tokenRefreshCallback) {
            this.tokenRefreshCallback = tokenRefreshCallback;
        }

        @Override
        public void onFailure(final Call<HashMap<String, Object>> call, Throwable throwable) {
            // Same steps as the rejected branch of onResponse; the throwable is not read.
            AppUtils.showWarningDialog(tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error),
                    tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error),
                    tokenRefreshCallback.loadCallback.activity);

            Intent intent = new Intent(tokenRefreshCallback.loadCallback.activity, HomeActivity.class);
            tokenRefreshCallback.loadCallback.activity.startActivity(intent);
            tokenRefreshCallback.loadCallback.activity.finish();
        }

        @Override
        public void onResponse(final Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            // A successful response is handled the same way as a first-time load.
            if(response.isSuccessful()) {
                VideoQuestionsActivity.populateQuestions(tokenRefreshCallback.loadCallback.activity, response);
            } else {
                // Any non-success status, 401 included, reaches this branch, and the dialog is
                // left showing while the screen closes.
                AppUtils.showWarningDialog(tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error),
                        tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error),
                        tokenRefreshCallback.loadCallback.activity);

                Intent intent = new Intent(tokenRefreshCallback.loadCallback.activity, HomeActivity.class);
                tokenRefreshCallback.loadCallback.activity.startActivity(intent);
                tokenRefreshCallback.loadCallback.activity.finish();
            }
        }

    }
