/*
 * Handles the server's reply to an NPS submission made from NpsCommentActivity, and success hands
 * the body to NpsCommentActivity.onSubmitSuccess. A 401 whose JSON error body has code
 * "password_expired" shows the password-expired dialog, whose action finishes the activity. Any
 * other 401 asks userApi for a new USER_TOKEN, stores it and resends the same params once through
 * surveyApi.submitNps. A 500 shows a warning and leaves the user on the screen. Other error
 * statuses, and most failures of the refresh or the resend, remove the token, open
 * LogInPageActivity and finish the activity, and several of these paths hide the activity's
 * progressDialog.
 */
package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.NpsCommentActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpsCommentCallback implements Callback<HashMap<String, Object>> {
    /**
     * The screen that made the request, and it stays the target of every dialog, preference call
     * and navigation step in these callbacks.
     */
    public final NpsCommentActivity activity;
    public final UserApi userApi;
    public final SurveyApi surveyApi;
    /**
     * The request body is kept so the exact same submission can be sent again after a token
     * refresh.
     */
    public final HashMap params;

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            NpsCommentActivity.onSubmitSuccess(activity, response.body());
        } else {
            // The error body is inspected only for 401, and OkHttp's ResponseBody can be read just
            // once, so it is parsed a single time here.
            if (response.raw().code() ==  401){
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    try {
                        JSONObject body = new JSONObject(errorBody.string());
                        // For example {"code":"password_expired"} returns before the switch, while
                        // {"code":"other"} or a body with no code falls through and triggers a
                        // token refresh; has() guards getString, which throws when the key is
                        // absent.
                        if (body.has("code") && body.getString("code") != null && body.getString("code").equals("password_expired")) {
                            RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new ActionCallback() {
                                @Override
                                public void onAction() {
                                    activity.finish();
                                }
                            });
                            return;
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            switch (response.raw().code()) {

                case 401:
                    // The current stored token is sent to obtain a replacement.
                    userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", activity)).enqueue(new Callback<HashMap<String, Object>>() {
                        @Override
                        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> refreshResponse) {
                            if (refreshResponse.isSuccessful()) {

                                // The new token is written before the resend because the resend
                                // reads USER_TOKEN back from preferences rather than using the
                                // response directly.
                                AppUtils.updatePreference("USER_TOKEN", (String) refreshResponse.body().get("token"), activity);
                                // This resend is made only once, and its callback has no refresh
                                // branch, so a second ordinary 401 ends in logout instead of
                                // looping.
                                surveyApi.submitNps((String) AppUtils.getPreference("USER_TOKEN", activity), params).enqueue(new Callback<HashMap<String, Object>>() {

                                    @Override
                                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> retryResponse) {
                                        if (retryResponse.isSuccessful()) {
                                            NpsCommentActivity.onSubmitSuccess(activity, retryResponse.body());
                                        } else {
                                            if (retryResponse.raw().code() == 401) {
                                                ResponseBody errorBody = retryResponse.errorBody();
                                                if (errorBody != null) {
                                                    try {
                                                        JSONObject obj = new JSONObject(errorBody.string());
                                                        if (obj.has("code") && obj.getString("code") != null && obj.getString("code").equals("password_expired")) {
                                                            // On this path the progress dialog is hidden before
                                                            // the password-expired dialog appears.
                                                            activity.progressDialog.dismiss();
                                                            RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new ActionCallback() {
                                                                @Override
                                                                public void onAction() {
                                                                    activity.finish();
                                                                }
                                                            });
                                                            return;
                                                        }

                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            // Any rejected resend other than password expiry,
                                            // whatever its status, clears the token and sends the
                                            // user to the login screen.
                                            AppUtils.removePreference("USER_TOKEN", activity);
                                            AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                                            Intent intent = new Intent(activity, LogInPageActivity.class);
                                            activity.startActivity(intent);
                                            activity.progressDialog.dismiss();
                                            activity.finish();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
                                        // A network failure of the resend is handled exactly like
                                        // a rejected resend.
                                        AppUtils.removePreference("USER_TOKEN", activity);
                                        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                                        Intent intent = new Intent(activity, LogInPageActivity.class);
                                        activity.startActivity(intent);
                                        activity.progressDialog.dismiss();
                                        activity.finish();
                                    }
                                });
                            } else {
                                // The server refused the refresh: a warning is shown, then the
                                // stale token is dropped and the login screen opened.
                                AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                                AppUtils.removePreference("USER_TOKEN", activity);
                                Intent intent = new Intent(activity, LogInPageActivity.class);
                                activity.startActivity(intent);
                                activity.progressDialog.dismiss();
                                activity.finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
                            // The refresh request itself could not complete, which is handled like
                            // a refused refresh.
                            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                            AppUtils.removePreference("USER_TOKEN", activity);
                            Intent intent = new Intent(activity, LogInPageActivity.class);
                            activity.startActivity(intent);
                            activity.progressDialog.dismiss();
                            activity.finish();
                        }
                    });
                    break;
                // A server error keeps the token and the screen, so the user can try submitting
                // again.
                case 500:
                    AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                    activity.progressDialog.dismiss();
                    break;
                // Every other status, for example 400 or 403, is treated as a lost session and
                // logs the user out.
                default:
                    AppUtils.removePreference("USER_TOKEN", activity);
                    AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                    Intent intent = new Intent(activity, LogInPageActivity.class);
                    activity.startActivity(intent);
                    activity.progressDialog.dismiss();
                    activity.finish();

            }
        }
    }

    /**
     * A network failure hides the progress dialog and shows a warning. There is no retry and the
     * token is kept.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
    }

    public NpsCommentCallback(NpsCommentActivity activity, UserApi userApi, SurveyApi surveyApi, HashMap params) {
        this.activity = activity;
        this.userApi = userApi;
        this.surveyApi = surveyApi;
        this.params = params;
    }
}
