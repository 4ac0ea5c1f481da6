/*
 * First of three chained callbacks for the visit-test submission. It keeps the activity, both
 * APIs, the token and the request params in final fields. TestVisitTokenRefreshCallback, created
 * on a 401, and the TestVisitRetryCallback it creates later reach them through their references
 * back to this object. Any non-401 rejection or network failure shows an error dialog, starts
 * HomeActivity and finishes the activity.
 */
package com.ixmera.android.edu720v1;

import android.app.AlertDialog;
import android.content.Intent;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the submitVisitTest request sent in onCreate for type 3 tests. Only failures act. A
     * successful response leaves the screen as it is.
     */
    public class TestVisitCallback implements Callback<HashMap<String, Object>> {
        public final VideoQuestionsActivity activity;
        public final UserApi userApi;
        public final String token;
        public final SurveyApi surveyApi;
        /**
         * Raw map reused unchanged as the body of the repeated request.
         */
        public final HashMap params;

        public TestVisitCallback(VideoQuestionsActivity activity, UserApi userApi, String token, SurveyApi surveyApi, HashMap params) {
            this.activity = activity;
            this.userApi = userApi;
            this.token = token;
            this.surveyApi = surveyApi;
            this.params = params;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            if(!response.isSuccessful()) {
                // 401 refreshes the token and repeats submitVisitTest with the same params.
                if (response.code() == 401) {

                    // The refresh sends the token captured at construction, not one read back from
                    // preferences.
                    userApi.refreshToken(token).enqueue(
                            new TestVisitTokenRefreshCallback(this)
                    );

                } else {
                    // The same edu_error string fills both title and message.
                    AlertDialog alertDialog = AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                            activity.getResources().getString(R.string.edu_error),
                            activity);

                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                    // The dialog is dismissed only after the screen has been finished.
                    alertDialog.dismiss();
                }
            }
        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // Unlike the rejected-response branch, the dialog shown here is not kept or dismissed.
            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                    activity.getResources().getString(R.string.edu_error),
                    activity);

            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
