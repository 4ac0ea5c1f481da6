/*
 * Middle link of the visit-test chain. On a successful refresh it saves the new token, reads it
 * back and submits the visit test again with the params held by TestVisitCallback, handing the
 * result to TestVisitRetryCallback. A rejected or failed refresh shows edu_standard_error, removes
 * USER_TOKEN and sends the user to LogInPageActivity.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the refresh started by TestVisitCallback and repeats submitVisitTest once with the
     * stored params.
     */
    public class TestVisitTokenRefreshCallback implements Callback<HashMap<String, Object>> {

        /**
         * Source of the activity, surveyApi and params for the repeat.
         */
        public final TestVisitCallback visitCallback;

        public TestVisitTokenRefreshCallback(TestVisitCallback visitCallback) {
            this.visitCallback = visitCallback;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            if(response.isSuccessful()) {
                // The token is stored first because the repeat reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"),
                        visitCallback.activity);

                // The token read here is the one just saved from the refresh body's "token" entry;
                // the params are the same map sent the first time.
                visitCallback.surveyApi.submitVisitTest((String) AppUtils.getPreference("USER_TOKEN", visitCallback.activity),
                        visitCallback.params)
                        .enqueue(
                                new TestVisitRetryCallback(this)
                        );
            } else {
                // A rejected refresh clears the token and sends the user to log in.
                AppUtils.showWarningDialog(visitCallback.activity.getResources().getString(R.string.edu_error),
                        visitCallback.activity.getResources().getString(R.string.edu_standard_error),
                        visitCallback.activity);
                // The token is removed before navigation, so it is already gone from preferences
                // when LogInPageActivity starts.
                AppUtils.removePreference("USER_TOKEN", visitCallback.activity);

                Intent intent = new Intent(visitCallback.activity, LogInPageActivity.class);
                visitCallback.activity.startActivity(intent);

                visitCallback.activity.finish();
            }

        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // A network failure of the refresh takes the same path as a rejected refresh.
            AppUtils.showWarningDialog(visitCallback.activity.getResources().getString(R.string.edu_error),
                    visitCallback.activity.getResources().getString(R.string.edu_standard_error),
                    visitCallback.activity);
            AppUtils.removePreference("USER_TOKEN", visitCallback.activity);

            Intent intent = new Intent(visitCallback.activity, LogInPageActivity.class);
            visitCallback.activity.startActivity(intent);

            visitCallback.activity.finish();
        }
    }
