/*
 * Retrofit callback for HomeActivity's getSurveys request. It uses the same progressDialog and
 * USER_TOKEN preference as the refresh it may trigger. A success or any non-401 error is passed to
 * HomeActivity.handleSurveysResponse. A 401 is first checked for an expired password. Otherwise
 * the token is refreshed and getSurveys is resent once through nested anonymous callbacks, ending
 * in handleSurveysResponse, the expired-password alert or the login screen. The resend has no
 * refresh of its own, so a repeated 401 cannot cycle.
 */
package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.HomeActivity;
import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.R;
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
 * Handles the surveys reply. A 401 reply either reports an expired password or triggers one token
 * refresh and one retry of getSurveys; a failed retry clears the stored token and opens the login
 * screen.
 */
public class HomeSurveysCallback implements Callback<HashMap<String, Object>> {
    /**
     * The screen whose progressDialog is hidden here and which is finished when the session ends.
     */
    public final HomeActivity homeActivity;
    /**
     * Needed only for the refresh after a 401.
     */
    public final UserApi userApi;
    /**
     * Needed only to resend getSurveys after a successful refresh.
     */
    public final SurveyApi surveyApi;

    /**
     * These references stay held by the nested callbacks created after a 401, for as long as they
     * run.
     */
    public HomeSurveysCallback(HomeActivity homeActivity, UserApi userApi, SurveyApi surveyApi) {
        this.homeActivity = homeActivity;
        this.userApi = userApi;
        this.surveyApi = surveyApi;
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // Receives a Throwable instead of a reply; it hides the progress dialog, shows the error
        // and does not retry.
        AppUtils.toggleProgressDialog(this.homeActivity.progressDialog, false, this.homeActivity);
        // The same edu_error string serves as both title and message.
        AppUtils.showWarningDialog(this.homeActivity.getResources().getString(R.string.edu_error), this.homeActivity.getResources().getString(R.string.edu_error), this.homeActivity);
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // On success the dialog is hidden before the surveys are handled.
        if (response.isSuccessful()) {
            AppUtils.toggleProgressDialog(this.homeActivity.progressDialog, false, this.homeActivity);
            HomeActivity.handleSurveysResponse(this.homeActivity, response);
            return;
        }
        // When the code is 401 and there is an error body, its text is parsed as JSON; a "code" of
        // "password_expired" shows the alert, whose action finishes the activity, and stops here.
        if ((response.code() == 401)&&(response.errorBody() != null)) {
            try {
                // Reading the error body consumes it, and nothing below reads it again.
                JSONObject error = new JSONObject(response.errorBody().string());
                // A body of {"code":"password_expired"} ends here; any other code value, or none,
                // continues to the refresh.
                if (error.has("code")&&(error.getString("code") != null)&&error.getString("code").equals("password_expired")) {
                    // The activity is finished only once the alert's action runs.
                    RobotoTextView.ApiClient.showPasswordExpiredDialog(homeActivity, new ActionCallback() {
                        @Override
                        public void onAction() {
                            homeActivity.finish();
                        }
                    });
                    return;
                }
            } catch (IOException e) {
                // Bodies that fail to read or parse are logged and handled as an ordinary 401, so
                // the refresh still happens.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Any 401 not stopped above refreshes the token stored under USER_TOKEN.
        if (response.code() == 401) {
            // The current token is taken from preferences when the call is made and sent as the
            // refresh argument.
            userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", this.homeActivity)).enqueue(new Callback<HashMap<String, Object>>() {
                @Override
                public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> refreshResponse) {
                    // The dialog is hidden whatever the refresh result; if the refresh reply is
                    // not successful, nothing further happens.
                    AppUtils.toggleProgressDialog(homeActivity.progressDialog, false, homeActivity);
                    if (refreshResponse.isSuccessful()) {
                        // The new token is written before the retry reads USER_TOKEN back, so the
                        // retry sends the refreshed value.
                        AppUtils.updatePreference("USER_TOKEN", (String) refreshResponse.body().get("token"), HomeSurveysCallback.this.homeActivity);
                        // The resend has its own anonymous callback, not HomeSurveysCallback, so
                        // its 401 does not start another refresh.
                        surveyApi.getSurveys((String) AppUtils.getPreference(
                                "USER_TOKEN",
                                HomeSurveysCallback.this.homeActivity
                        )).enqueue(new Callback<HashMap<String, Object>>() {
                            @Override
                            public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> retryResponse) {

                                // Only success passes the reply on; each failure below ends in an
                                // alert.
                                if (retryResponse.isSuccessful()) {
                                    // The dialog was hidden in the refresh callback, so it is not
                                    // touched again.
                                    HomeActivity.handleSurveysResponse(homeActivity, retryResponse);
                                } else {
                                    // The retry gets the same password_expired check as the first
                                    // reply.
                                    if ((retryResponse.code() == 401) && (retryResponse.errorBody() != null)) {
                                        try {
                                            JSONObject error = new JSONObject(retryResponse.errorBody().string());
                                            if (error.has("code") && (error.getString("code") != null) && error.getString("code").equals("password_expired")) {
                                                RobotoTextView.ApiClient.showPasswordExpiredDialog(homeActivity, new ActionCallback() {
                                                    @Override
                                                    public void onAction() {
                                                        // As with the first reply, the alert's action
                                                        // finishes the activity.
                                                        homeActivity.finish();
                                                    }
                                                });
                                                // Returning keeps the token and avoids the login
                                                // redirect.
                                                return;
                                            }

                                        } catch (IOException e) {
                                            // A body that cannot be read or parsed is logged and
                                            // leads to the login redirect below.
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Any other failed retry shows the error dialog, drops the
                                    // stored token and replaces this screen with login.
                                    AppUtils.showWarningDialog(
                                            homeActivity.getResources().getString(R.string.edu_error),
                                            homeActivity.getResources().getString(R.string.edu_error),
                                            HomeSurveysCallback.this.homeActivity
                                    );
                                    // USER_TOKEN is removed only on the paths after a refresh
                                    // attempt, never on the first reply.
                                    AppUtils.removePreference("USER_TOKEN", HomeSurveysCallback.this.homeActivity);
                                    Intent logInIntent = new Intent(HomeSurveysCallback.this.homeActivity, LogInPageActivity.class);
                                    HomeSurveysCallback.this.homeActivity.startActivity(logInIntent);
                                    // finish follows startActivity so the home screen leaves the
                                    // back stack and Back from login does not reach it.
                                    HomeSurveysCallback.this.homeActivity.finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                                // A retry that yields no reply ends the same way as a failed one.
                                AppUtils.showWarningDialog(
                                        homeActivity.getResources().getString(R.string.edu_error),
                                        homeActivity.getResources().getString(R.string.edu_error),
                                        HomeSurveysCallback.this.homeActivity
                                );
                                // Ends the same way as the failed-resend path above.
                                AppUtils.removePreference("USER_TOKEN", HomeSurveysCallback.this.homeActivity);
                                Intent logInIntent = new Intent(HomeSurveysCallback.this.homeActivity, LogInPageActivity.class);
                                HomeSurveysCallback.this.homeActivity.startActivity(logInIntent);
                                HomeSurveysCallback.this.homeActivity.finish();
                            }
                        });
                    }

                }

                // With no reply to the refresh, the resend is skipped and the user goes straight
                // to login.
                @Override
                public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                    // Same error dialog, token removal and switch to login as a failed resend.
                    AppUtils.showWarningDialog(
                            homeActivity.getResources().getString(R.string.edu_error),
                            homeActivity.getResources().getString(R.string.edu_error),
                            HomeSurveysCallback.this.homeActivity
                    );
                    AppUtils.removePreference("USER_TOKEN", HomeSurveysCallback.this.homeActivity);
                    Intent logInIntent = new Intent(HomeSurveysCallback.this.homeActivity, LogInPageActivity.class);
                    HomeSurveysCallback.this.homeActivity.startActivity(logInIntent);
                    HomeSurveysCallback.this.homeActivity.finish();
                }
            });
        } else {
            // Only non-401 errors get here, so handleSurveysResponse is also given unsuccessful
            // responses.
            HomeActivity.handleSurveysResponse(this.homeActivity, response);
        }
    }
}
