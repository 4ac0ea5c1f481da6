/*
 * Receives the reply to a token refresh for a video rating. On success it saves the new token and
 * sends the rating again with the params kept by VideoRatingCallback, and VideoRatingRetryCallback
 * handles that reply. Any other outcome, whether an error reply or a network failure, warns the
 * user, drops the stored token, opens the login page and closes the rating screen. All state is
 * reached through ratingCallback and its activity.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.network.api.PollApi;
import app.ui.dialog.AppUtils;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the token refresh started by VideoRatingCallback and repeats the rating once with
     * the new token.
     */
    public class VideoRatingTokenRefreshCallback implements Callback<HashMap<String, Object>> {

        /**
         * The callback of the first rating request. Its activity, params and surveyApi are read
         * here, and later callbacks reach them through this field.
         */
        public final VideoRatingCallback ratingCallback;

        public VideoRatingTokenRefreshCallback(VideoRatingCallback ratingCallback) {
            this.ratingCallback = ratingCallback;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {

            if(response.isSuccessful()) {
                // The token is stored first because the repeat reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"),
                        ratingCallback.activity);

                // Repeated on the endpoint of the first request: a poll's rating or an education's.
                String token = (String) AppUtils.getPreference("USER_TOKEN", ratingCallback.activity);
                (ratingCallback.activity.isPoll
                        ? RobotoTextView.ApiClient.getRetrofit().create(PollApi.class).submitPollRating(token, ratingCallback.params)
                        : ratingCallback.surveyApi.submitRating(token, ratingCallback.params))
                        .enqueue(
                                new VideoRatingRetryCallback(this)
                        );

            } else {
                // An unsuccessful refresh counts as a lost session. The token is removed and the
                // user goes to log in.
                AppUtils.showWarningDialog(ratingCallback.activity.getResources().getString(R.string.edu_error),
                        ratingCallback.activity.getResources().getString(R.string.edu_standard_error),
                        ratingCallback.activity);
                AppUtils.removePreference("USER_TOKEN", ratingCallback.activity);

                Intent intent = new Intent(ratingCallback.activity, LogInPageActivity.class);
                ratingCallback.activity.startActivity(intent);

                // The progress dialog is dismissed before finish, so it is not left showing over
                // the closing screen.
                ratingCallback.activity.progressDialog.dismiss();
                ratingCallback.activity.finish();
            }

        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // A network failure of the refresh is handled exactly like an unsuccessful reply.
            AppUtils.showWarningDialog(ratingCallback.activity.getResources().getString(R.string.edu_error),
                    ratingCallback.activity.getResources().getString(R.string.edu_standard_error),
                    ratingCallback.activity);
            AppUtils.removePreference("USER_TOKEN", ratingCallback.activity);

            Intent intent = new Intent(ratingCallback.activity, LogInPageActivity.class);
            ratingCallback.activity.startActivity(intent);

            ratingCallback.activity.progressDialog.dismiss();
            ratingCallback.activity.finish();
        }
    }
