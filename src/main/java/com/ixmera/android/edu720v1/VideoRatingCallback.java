/*
 * First step of the rating chain. Success ends the survey through
 * VideoQuestionsActivity.finishSurvey. A 401 first checks the error body for a password_expired
 * code, and otherwise refreshes the token and hands on to VideoRatingTokenRefreshCallback. A 500
 * keeps the screen with a warning, and any other status logs out. The activity's progressDialog is
 * closed here on the 500, logout and network-failure paths.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the rating request sent from onPositiveButtonClicked. On 401 it refreshes the token
 * once and repeats the rating through VideoRatingTokenRefreshCallback.
 */
public class VideoRatingCallback implements Callback<HashMap<String, Object>> {

    public final VideoQuestionsActivity activity;
    public final UserApi userApi;
    public final SurveyApi surveyApi;
    /**
     * Raw map kept for the repeat after a refresh; not read in this class.
     */
    public final HashMap params;

    public VideoRatingCallback(VideoQuestionsActivity activity, UserApi userApi, SurveyApi surveyApi, HashMap params) {
        this.activity = activity;
        this.userApi = userApi;
        this.surveyApi = surveyApi;
        this.params = params;
    }

    // CALLBACK FOR HANDLING THE RATING OF THE EDUCATION
    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if(response.isSuccessful()) {
            // Any successful response ends the screen through the splash screen.
            VideoQuestionsActivity.finishSurvey(activity, response.body());
        } else if (response.code() == 401) {
            // EXPIRED TOKEN

            // The code is read by parsing the text of the error body as JSON.
            if(response.errorBody() != null) {
                try {
                    // string() consumes the one-shot error body, so it is read once here.
                    JSONObject responseObject = new JSONObject(response.errorBody().string());
                    if (responseObject.has("code") && responseObject.getString("code").equals("password_expired")) {
                        // The return skips the refresh, leaving the expired-password dialog with
                        // an action that finishes the screen.
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new VideoRatingExpiredFinishAction(this));
                        return;
                    }
                } catch (IOException e) {
                    // A body that cannot be read or is not JSON is only logged, and the flow falls
                    // through to the refresh below.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Unlike the questions and visit-test chains, the refresh sends the token currently in
            // preferences, not one captured earlier.
            userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", activity)).enqueue(
                    new VideoRatingTokenRefreshCallback(this)
            );
        } else if(response.code() == 500) {
            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                    activity.getResources().getString(R.string.edu_standard_error),
                    activity);
            // A 500 leaves the user on this screen with the progress dialog closed.
            activity.progressDialog.dismiss();
        } else {
            // Any other status drops the stored token and sends the user to log in.
            AppUtils.removePreference("USER_TOKEN", activity);
            AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);

            Intent intent = new Intent(activity, LogInPageActivity.class);
            activity.startActivity(intent);

            // The progress dialog, already toggled off, is also dismissed directly before finish.
            activity.progressDialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        // A network failure only hides the progress dialog: no warning, no retry, and the screen
        // stays open.
        AppUtils.toggleProgressDialog(activity.progressDialog,
                false,
                activity);
    }
}
