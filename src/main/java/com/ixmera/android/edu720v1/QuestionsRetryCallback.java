package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

    /**
     * Handles the repeated questions request. There is no further refresh here. Any failure
     * returns to HomeActivity and keeps the stored token.
     */
    public class QuestionsRetryCallback implements d_2<HashMap<String, Object>> {

        public final QuestionsTokenCallback questionsTokenCallback;

        public QuestionsRetryCallback(QuestionsTokenCallback questionsTokenCallback) {
            this.questionsTokenCallback = questionsTokenCallback;
        }

        @Override
        public void a(final b<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(questionsTokenCallback.questionsCallback.activity.getResources().getString(R.string.edu_error),
                    questionsTokenCallback.questionsCallback.activity.getResources().getString(R.string.edu_error),
                    questionsTokenCallback.questionsCallback.activity);

            Intent intent = new Intent(questionsTokenCallback.questionsCallback.activity, HomeActivity.class);
            questionsTokenCallback.questionsCallback.activity.startActivity(intent);
            questionsTokenCallback.questionsCallback.activity.finish();
        }

        @Override
        public void b(final b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
            // A response where b() holds is handled the same way as a first-time load.
            if(response.b()) {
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
