/*
 * Loads a survey's questions into PdfQuestionsActivity and allows at most one token-refresh retry.
 * The outer callback handles the first load. On a 401 it enqueues a refresh whose nested
 * TokenRefreshCallback holds a back-reference to it. When the refresh succeeds, that callback
 * enqueues getSurveyAnswers with PdfQuestionsRetryCallback, which reaches the activity through the
 * same chain. Every ending path either fills the questions or starts HomeActivity or
 * LogInPageActivity and then finishes the current activity. Only the refresh failures touch the
 * USER_TOKEN preference.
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
 * Handles the question load. Success fills survey.questions. A 401 starts a single token refresh,
 * and any other status or network failure shows an error and returns to Home.
 */
public class PdfQuestionsLoadCallback implements Callback<HashMap<String, Object>> {

    /**
     * The screen that receives the questions and is finished on any failure. Later callbacks in
     * the chain reach it through this field.
     */
    public final PdfQuestionsActivity activity;
    public final UserApi userApi;
    /**
     * The token the first load was sent with. It is reused as is for the refresh on a 401 and is
     * not read again from preferences.
     */
    public final String token;
    /**
     * Kept so that TokenRefreshCallback can issue the retried load without holding its own
     * reference to the API.
     */
    public final SurveyApi surveyApi;

    public PdfQuestionsLoadCallback(PdfQuestionsActivity activity, UserApi userApi, String token, SurveyApi service) {
        this.activity = activity;
        this.userApi = userApi;
        this.token = token;
        this.surveyApi = service;
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // On a network failure the dialog uses edu_error for both title and message. The user then
        // goes to Home rather than to login, and the stored token is kept.
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                activity.getResources().getString(R.string.edu_error),
                activity);

        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        // Finishing after starting Home leaves Home in place of this screen.
        activity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // The whole response is passed on, and no parsing happens here.
            PdfQuestionsActivity.populateQuestions(activity, response);
        }
        else if (response.code() == 401) {
            // token expired
            // The refresh sends the same token the server has just rejected.
            userApi.refreshToken(token).enqueue(new TokenRefreshCallback(this));
        }
        else {
            // Any other error status, for example 404 or 500, is handled like a network failure:
            // an error dialog, then Home, then finish, with the token kept.
            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                    activity.getResources().getString(R.string.edu_error),
                    activity);

            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Runs after a 401 on the question load. On success it stores the new token and retries the load
     * once. On failure it clears the stored token and sends the user to the login screen.
     */
    public static class TokenRefreshCallback implements Callback<HashMap<String, Object>> {
        /**
         * Back-reference through which the refresh reaches the activity, surveyApi and the survey
         * id.
         */
        public final PdfQuestionsLoadCallback loadCallback;

        public TokenRefreshCallback(PdfQuestionsLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        /**
         * A network failure during refresh also logs out, not just a rejected refresh.
         */
        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
            // Unlike a failure of the first load, this path removes USER_TOKEN before it opens the
            // login screen.
            AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                    loadCallback.activity.getResources().getString(R.string.edu_standard_error),
                    loadCallback.activity);

            // remove token
            AppUtils.removePreference("USER_TOKEN", loadCallback.activity);

            // logout
            Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
            loadCallback.activity.startActivity(intent);
            loadCallback.activity.finish();
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            // Only a 2xx refresh leads to a retry. If the body has no "token" entry, null is what
            // gets stored.
            if (response.isSuccessful()) {
                // set token and reload questions
                String token = (String) response.body().get("token");
                // The new token is stored before the retry, so any later code that reads
                // USER_TOKEN sees the new value as well.
                AppUtils.updatePreference("USER_TOKEN", token, loadCallback.activity);
                // Read back from preferences so the retry uses whatever value was stored.
                token = (String)AppUtils.getPreference("USER_TOKEN", loadCallback.activity);

                // PdfQuestionsRetryCallback never refreshes again, so each load gets at most one
                // refresh.
                loadCallback.surveyApi.getSurveyAnswers(token, (int)loadCallback.activity.survey.surveyId).enqueue(new PdfQuestionsRetryCallback(this));
            }
            else {
                // Any non-2xx refresh status, for example a second 401, ends the session: an error
                // dialog, token removal, then login.
                AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                        loadCallback.activity.getResources().getString(R.string.edu_standard_error),
                        loadCallback.activity);

                // remove token
                AppUtils.removePreference("USER_TOKEN", loadCallback.activity);

                // logout
                Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
                loadCallback.activity.startActivity(intent);
                loadCallback.activity.finish();
            }
        }
    }
}
