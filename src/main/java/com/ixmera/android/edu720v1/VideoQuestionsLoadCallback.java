/*
 * Entry of the questions-loading chain. A successful response goes to
 * VideoQuestionsActivity.populateQuestions. A 401 starts a refresh and hands on to
 * VideoQuestionsTokenRefreshCallback, which reads the activity and surveyApi back from this
 * object's fields. Other statuses and network failures return to HomeActivity and finish the
 * activity.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the questions request from onCreate. 401 triggers one token refresh. Other failures
     * return to HomeActivity.
     */
    public class VideoQuestionsLoadCallback implements Callback<HashMap<String, Object>> {

        public final VideoQuestionsActivity activity;
        public final UserApi userApi;
        public final String token;
        /**
         * Used by the refresh callback for the repeat when the screen is not a poll.
         */
        public final SurveyApi surveyApi;

        public VideoQuestionsLoadCallback(VideoQuestionsActivity activity, UserApi userApi, String token, SurveyApi surveyApi) {
            this.activity = activity;
            this.userApi = userApi;
            this.token = token;
            this.surveyApi = surveyApi;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            if(response.isSuccessful()) {
                // The activity and the whole Response are handed over; nothing of the body is read
                // here.
                VideoQuestionsActivity.populateQuestions(activity, response);
            } else if (response.code() == 401) {
                // Refreshes with the token captured when the request was made, not the stored one.
                userApi.refreshToken(token).enqueue(
                        new VideoQuestionsTokenRefreshCallback(this)
                );
            } else {
                // The warning is dismissed right away and the screen is left for HomeActivity.
                AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                        activity.getResources().getString(R.string.edu_error),
                        activity).dismiss();

                // Home is started and then this screen finished, the same ending as a network
                // failure below.
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // Unlike the non-401 branch above, this dialog is left showing.
            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                    activity.getResources().getString(R.string.edu_error),
                    activity);

            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
