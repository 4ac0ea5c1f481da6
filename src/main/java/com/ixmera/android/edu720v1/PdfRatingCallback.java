/*
 * Handles the response to a rating submission made from PdfQuestionsActivity. A success is handed
 * to onRatingSaved. A 401 is first checked for a "password_expired" error body; otherwise it
 * starts a refresh through PdfRatingTokenRefreshCallback, which resends the payload and passes the
 * result to PdfRatingRetryCallback. The activity's progressDialog is shared by the whole chain,
 * and several ending paths hide or dismiss it.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the rating submission. It keeps the payload so the same values can be resent after a
 * token refresh.
 */
public class PdfRatingCallback implements Callback<HashMap<String, Object>> {

    public final PdfQuestionsActivity activity;
    public final UserApi userApi;
    public final SurveyApi surveyApi;
    /**
     * Raw map of the submitted values. It is never modified here, so PdfRatingTokenRefreshCallback
     * can resend exactly the same map.
     */
    public final HashMap payload;

    public PdfRatingCallback(PdfQuestionsActivity activity, UserApi userApi, SurveyApi surveyApi, HashMap payload) {
        this.activity = activity;
        this.userApi = userApi;
        this.surveyApi = surveyApi;
        this.payload = payload;
    }

    /**
     * A network failure only hides the progress dialog. The activity stays open and nothing is
     * retried.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // Only the body is passed on, because the status code is not needed after a success.
            PdfQuestionsActivity.onRatingSaved(activity, response.body());
        }
        else {
            // A 401 whose error body code is "password_expired" shows the expired-password dialog
            // without refreshing, and closes the activity when that dialog is dismissed. Any other
            // 401 falls through to the refresh below.
            if (response.code() == 401 && response.errorBody() != null) {
                // errorBody().string() consumes the body, so it is read only once. The later 401
                // check relies on the status code alone.
                try {
                    JSONObject obj = new JSONObject(response.errorBody().string());
                    // The code must be exactly "password_expired". Any other code value, or a
                    // missing code key, leaves the try block and leads to the refresh.
                    if (obj.has("code") && obj.getString("code") != null && obj.getString("code").equals("password_expired")) {
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new PdfRatingExpiredFinishAction(this));

                        // Returning here skips the refresh, and progressDialog is left as it is on
                        // this path.
                        return;
                    }
                }
                catch (IOException e) {
                    // A body that cannot be read or is not JSON is only logged, and the response
                    // is then treated like any other 401.
                    e.printStackTrace();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The refresh is sent with the token currently stored in preferences, not with one
            // that was passed in.
            if (response.code() == 401) {
                // token expired
                userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", activity)).enqueue(new PdfRatingTokenRefreshCallback(this));
            }
            else if (response.code() == 500) {
                // server error
                // alert and dismiss
                AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                        activity.getResources().getString(R.string.edu_standard_error),
                        activity);
                // A 500 keeps the token and stays on this screen.
                activity.progressDialog.dismiss();
            }
            else {
                // remove token and logout
                AppUtils.removePreference("USER_TOKEN", activity);

                // Any status other than 401 or 500 clears the token and logs out.
                AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);

                // For example, a 403 or 404 lands here and ends the session without a warning
                // dialog.
                Intent intent = new Intent(activity, LogInPageActivity.class);
                activity.startActivity(intent);
                activity.progressDialog.dismiss();
                activity.finish();
            }
        }
    }
}
