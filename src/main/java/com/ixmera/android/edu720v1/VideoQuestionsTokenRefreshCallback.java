/*
 * Middle step of the questions chain. A successful refresh saves the new token, reads it back, and
 * repeats the questions request through PollApi or the stored SurveyApi depending on
 * activity.isPoll, passing the answer to VideoQuestionsRetryCallback. A rejected or failed refresh
 * shows edu_standard_error, removes USER_TOKEN and opens LogInPageActivity.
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
     * Handles the refresh started by VideoQuestionsLoadCallback and requests the questions again
     * once.
     */
    public class VideoQuestionsTokenRefreshCallback implements Callback<HashMap<String, Object>> {

        /**
         * Gives access to the activity, with its survey and isPoll fields, and to surveyApi.
         */
        public final VideoQuestionsLoadCallback loadCallback;

        public VideoQuestionsTokenRefreshCallback(VideoQuestionsLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {

            // The new token comes from the "token" entry of the refresh body, cast to String.
            if(response.isSuccessful()) {
                // The token is stored first because the retry reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"),
                        loadCallback.activity);

                // The retry goes to the endpoint of the first request, with the survey id cast to int.
                String token = (String) AppUtils.getPreference("USER_TOKEN", loadCallback.activity);
                // For a poll, a PollApi is created from RobotoTextView.ApiClient.getRetrofit() on
                // each call, while surveys reuse the SurveyApi held by the load callback; isPoll
                // is read as the activity holds it at this moment.
                int surveyId = (int) loadCallback.activity.survey.surveyId;
                (loadCallback.activity.isPoll
                        ? RobotoTextView.ApiClient.getRetrofit().create(PollApi.class).getPollAnswers(token, surveyId)
                        : loadCallback.surveyApi.getSurveyAnswers(token, surveyId))
                        .enqueue(
                                new VideoQuestionsRetryCallback(this)
                        );
            } else {
                // A rejected refresh removes the token and goes to log in. Unlike the questions
                // failures, this does not return to HomeActivity.
                AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                        loadCallback.activity.getResources().getString(R.string.edu_standard_error),
                        loadCallback.activity);
                // The removal comes after the dialog is shown and before navigation, so the login
                // screen starts with no stored token.
                AppUtils.removePreference("USER_TOKEN", loadCallback.activity);

                Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
                loadCallback.activity.startActivity(intent);

                loadCallback.activity.finish();
            }

        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // A network failure of the refresh takes the same path as a rejected one, ending at
            // login rather than HomeActivity.
            AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                    loadCallback.activity.getResources().getString(R.string.edu_standard_error),
                    loadCallback.activity);
            AppUtils.removePreference("USER_TOKEN", loadCallback.activity);

            Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
            loadCallback.activity.startActivity(intent);

            loadCallback.activity.finish();
        }
    }
