/*
 * Routes the outcome of the notifications request. A success hands the body to
 * NotificationsActivity.showNotifications. A 401 whose JSON error body has code "password_expired"
 * shows the password-expired dialog and stops. Any other 401 refreshes the token through
 * TokenRefreshCallback, which stores the new token and retries. A 500 or a network failure hides
 * the progress dialog and shows the standard error. Any other error status clears the token and
 * opens the login screen.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.NotificationsApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsLoadCallback implements Callback<HashMap<String, Object>> {

    /**
     * Shared with the nested TokenRefreshCallback, which reaches the activity through its
     * loadCallback field.
     */
    public final NotificationsActivity activity;
    public final UserApi userApi;

    public NotificationsLoadCallback(NotificationsActivity activity, UserApi userApi) {
        this.activity = activity;
        this.userApi = userApi;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {

        if (response.isSuccessful()) {
            activity.showNotifications(response.body());
        } else {
            if (response.code() == 401) {
                if (response.errorBody() != null) {
                    try {
                        // An error body that is not JSON throws JSONException, which is printed,
                        // and control falls through to the token refresh below.
                        JSONObject jObject = new JSONObject(response.errorBody().string());
                        if (jObject.has("code") && jObject.getString("code") != null) {
                            //User password expired
                            if (jObject.getString("code").equals("password_expired")) {
                                //PopUp
                                RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new NotificationsExpiredFinishAction(this));

                                // Returning here skips the token refresh below, so an expired
                                // password never triggers a refresh.
                                return;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Reached by every 401 not identified as "password_expired", including one with a
            // missing or unparsable error body.
            if (response.code() == 401) {
                //Refresh token
                String userToken = (String) AppUtils.getPreference("USER_TOKEN", activity);
                userApi.refreshToken(userToken).enqueue(new TokenRefreshCallback(this));
            } else if (response.code() == 500) { //Error Response
                // On a 500 the user stays on the screen with an empty list.
                AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                AppUtils.showWarningDialog(activity.getResources().
                        getString(R.string.edu_error), activity.
                        getResources().getString(R.string.edu_standard_error), activity);

            } else { //Unauthorised, redirect to login activity
                // Any other status, e.g. 403 or 404, drops the stored token and sends the user
                // back to login.
                AppUtils.removePreference("USER_TOKEN", activity);
                AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);

                Intent intent = new Intent(activity, LogInPageActivity.class);
                activity.startActivity(intent);

                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // A network failure hides the progress dialog and shows the standard error. The list stays
        // empty.
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
        AppUtils.showWarningDialog(activity.getResources().
                getString(R.string.edu_error), activity.
                getResources().getString(R.string.edu_standard_error), activity);
    }

    /**
     * Handles the token refresh started on a 401. A success stores the new token and repeats the
     * notifications request through NotificationsRetryCallback. A rejected refresh or a network
     * failure sends the user to login.
     */
    public static class TokenRefreshCallback implements Callback<HashMap<String, Object>> {

        /**
         * Gives access to the activity whose token and screen are being managed.
         */
        public final NotificationsLoadCallback loadCallback;

        public TokenRefreshCallback(NotificationsLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            if (response.isSuccessful()) {
                //Store the new token
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"), loadCallback.activity);
                // The new token must be stored first, because the retried notifications request
                // reads it back from preferences. A body without "token" passes null.
                RobotoTextView.ApiClient.getRetrofit().create(NotificationsApi.class).
                        getNotifications((String) AppUtils.getPreference("USER_TOKEN", loadCallback.activity)).enqueue(new NotificationsRetryCallback(this));
            } else {
                // A rejected refresh shows the standard error, removes the token, opens the login
                // screen and finishes the notifications screen.
                AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                        loadCallback.activity.getResources().getString(R.string.edu_standard_error), loadCallback.activity);

                AppUtils.removePreference("USER_TOKEN", loadCallback.activity);
                Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
                loadCallback.activity.startActivity(intent);
                loadCallback.activity.finish();
            }
        }

        /**
         * A network failure during refresh is handled the same way as a rejected refresh.
         */
        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
            AppUtils.showWarningDialog(loadCallback.activity.getResources().getString(R.string.edu_error),
                    loadCallback.activity.getResources().getString(R.string.edu_standard_error), loadCallback.activity);

            AppUtils.removePreference("USER_TOKEN", loadCallback.activity);
            Intent intent = new Intent(loadCallback.activity, LogInPageActivity.class);
            loadCallback.activity.startActivity(intent);
            loadCallback.activity.finish();
        }
    }
}
