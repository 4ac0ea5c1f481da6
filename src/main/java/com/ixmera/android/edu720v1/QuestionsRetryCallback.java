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
    public class QuestionsRetryCallback implements Callback<HashMap<String, Object>> {

        public final QuestionsTokenCallback questionsTokenCallback;

        public QuestionsRetryCallback(QuestionsTokenCallback questionsTokenCallback) {
            this.questionsTokenCallback = questionsTokenCallback;
        }

        @Override
        public void onFailure(final Call<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(questionsTokenCallback.questionsCallback.activity.getResources().getString(R.string.edu_error),
                    questionsTokenCallback.questionsCallback.activity.getResources().getString(R.string.edu_error),
                    questionsTokenCallback.questionsCallback.activity);

            Intent intent = new Intent(questionsTokenCallback.questionsCallback.activity, HomeActivity.class);
            questionsTokenCallback.questionsCallback.activity.startActivity(intent);
            questionsTokenCallback.questionsCallback.activity.finish();
        }

        @Override
        public void onResponse(final Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            // A successful response is handled the same way as a first-time load.
            if(response.isSuccessful()) {
                VideoQuestionsActivity.populateQuestions(questionsTokenCallback.questionsCallback.activity, response);
            } else {
                AppUtils.showWarningDialog(questionsTokenCallback.questionsCallback.activity.getResources().getString(R.string.edu_error),
                        questionsTokenCallback.questionsCallback.activity.getResources().getString(R.string.edu_error),
                        questionsTokenCallback.questionsCallback.activity);

                Intent intent = new Intent(questionsTokenCallback.questionsCallback.activity, HomeActivity.class);
                questionsTokenCallback.questionsCallback.activity.startActivity(intent);
                questionsTokenCallback.questionsCallback.activity.finish();
            }
        }

    }
