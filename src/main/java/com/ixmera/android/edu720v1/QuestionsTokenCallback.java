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
     * Handles the refresh started by QuestionsCallback and requests the questions again once.
     */
    public class QuestionsTokenCallback implements Callback<HashMap<String, Object>> {

        public final QuestionsCallback questionsCallback;

        public QuestionsTokenCallback(QuestionsCallback questionsCallback) {
            this.questionsCallback = questionsCallback;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {

            if(response.isSuccessful()) {
                // The token is stored first because the retry reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"),
                        questionsCallback.activity);

                // The retry goes to the endpoint of the first request, with the survey id cast to int.
                String token = (String) AppUtils.getPreference("USER_TOKEN", questionsCallback.activity);
                int surveyId = (int) questionsCallback.activity.survey.surveyId;
                (questionsCallback.activity.isPoll
                        ? RobotoTextView.ApiClient.getRetrofit().create(PollApi.class).getPollAnswers(token, surveyId)
                        : questionsCallback.surveyApi.getSurveyAnswers(token, surveyId))
                        .enqueue(
                                new QuestionsRetryCallback(this)
                        );
            } else {
                // A rejected refresh removes the token and goes to log in. Unlike the questions
                // failures, this does not return to HomeActivity.
                AppUtils.showWarningDialog(questionsCallback.activity.getResources().getString(R.string.edu_error),
                        questionsCallback.activity.getResources().getString(R.string.edu_standard_error),
                        questionsCallback.activity);
                AppUtils.removePreference("USER_TOKEN", questionsCallback.activity);

                Intent intent = new Intent(questionsCallback.activity, LogInPageActivity.class);
                questionsCallback.activity.startActivity(intent);

                questionsCallback.activity.finish();
            }

        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(questionsCallback.activity.getResources().getString(R.string.edu_error),
                    questionsCallback.activity.getResources().getString(R.string.edu_standard_error),
                    questionsCallback.activity);
            AppUtils.removePreference("USER_TOKEN", questionsCallback.activity);

            Intent intent = new Intent(questionsCallback.activity, LogInPageActivity.class);
            questionsCallback.activity.startActivity(intent);

            questionsCallback.activity.finish();
        }
    }
