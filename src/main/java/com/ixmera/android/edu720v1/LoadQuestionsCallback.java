package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

/**
 * Handles the question load. Success fills survey.questions. A 401 starts a single token refresh,
 * and any other status or network failure shows an error and returns to Home.
 */
public class LoadQuestionsCallback implements d_2<HashMap<String, Object>> {

    public final PdfQuestionsActivity activity;
    public final UserApi userApi;
    public final String token;
    public final SurveyApi surveyApi;

    public LoadQuestionsCallback(PdfQuestionsActivity activity, UserApi userApi, String token, SurveyApi service) {
        this.activity = activity;
        this.userApi = userApi;
        this.token = token;
        this.surveyApi = service;
    }

    @Override
    public void a(b<HashMap<String, Object>> call, Throwable t) {
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                activity.getResources().getString(R.string.edu_error),
                activity);

        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
        if (response.b()) {
            PdfQuestionsActivity.populateQuestions(activity, response);
        }
        else if (response.a.m == 401) {
            // token expired
            b<HashMap<String, Object>> refreshCall = userApi.refreshToken(token);
            // The refresh sends the same token the server has just rejected.
            refreshCall.l0(new TokenRefreshCallback(this));
        }
        else {
            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                    activity.getResources().getString(R.string.edu_error),
                    activity);

            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
