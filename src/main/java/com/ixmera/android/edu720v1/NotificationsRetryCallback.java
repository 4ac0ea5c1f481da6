/*
 * Ends the notification chain begun by NotificationsLoadCallback and continued by its
 * TokenRefreshCallback. Success passes the body to the activity's showNotifications. A 401 with
 * code password_expired opens the expiry dialog with NotificationsRetryExpiredFinishAction and
 * keeps the token. Everything else, a network failure included, removes USER_TOKEN, hides the
 * progress dialog and replaces the notifications screen with login. All screen access goes through
 * tokenRefreshCallback.loadCallback.activity.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Last step of the notification load, run after a successful token refresh. On success the body
 * goes to showNotifications, so it needs the same "notifications" list.
 */
public class NotificationsRetryCallback implements Callback<HashMap<String, Object>> {
    /**
     * Link back along the chain to the load callback and its activity; set once in the
     * constructor.
     */
    public final NotificationsLoadCallback.TokenRefreshCallback tokenRefreshCallback;

    public NotificationsRetryCallback(NotificationsLoadCallback.TokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) { //Success Response
            // The progress dialog is not touched on this path.
            tokenRefreshCallback.loadCallback.activity.showNotifications(response.body());
        } else {
            if (response.code() == 401) {
                // Same password-expired check as the first load. An unreadable body is logged and
                // falls through to login.
                if (response.errorBody() != null) {
                    try {
                        // The error body is read into a string a single time; a body that isn't
                        // JSON throws JSONException and is logged below.
                        JSONObject jObject = new JSONObject(response.errorBody().string());
                        // A missing code field skips the dialog and ends at login.
                        if (jObject.has("code") && jObject.getString("code") != null) {
                            //User password expired
                            if (jObject.getString("code").equals("password_expired")) {
                                //PopUp
                                RobotoTextView.ApiClient.showPasswordExpiredDialog(tokenRefreshCallback.loadCallback.activity, new NotificationsRetryExpiredFinishAction(this));
                                // Returning keeps the stored token. The dialog's listener closes
                                // the activity.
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

            //Unauthorised, redirect to login activity
            AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.loadCallback.activity);
            // Every failure other than password_expired, 401 or not, clears the token and ends at
            // login.
            AppUtils.toggleProgressDialog(tokenRefreshCallback.loadCallback.activity.progressDialog, false, tokenRefreshCallback.loadCallback.activity);

            // Login is started before this screen is finished, so the user lands there with the
            // token gone.
            Intent intent = new Intent(tokenRefreshCallback.loadCallback.activity, LogInPageActivity.class);
            tokenRefreshCallback.loadCallback.activity.startActivity(intent);

            tokenRefreshCallback.loadCallback.activity.finish();
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // A network failure here also clears the token, unlike a failed first load, which keeps
        // it.
        AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.loadCallback.activity);
        // The order matches the non-success path: token removed, dialog hidden, login opened,
        // screen finished.
        AppUtils.toggleProgressDialog(tokenRefreshCallback.loadCallback.activity.progressDialog, false, tokenRefreshCallback.loadCallback.activity);

        Intent intent = new Intent(tokenRefreshCallback.loadCallback.activity, LogInPageActivity.class);
        tokenRefreshCallback.loadCallback.activity.startActivity(intent);

        tokenRefreshCallback.loadCallback.activity.finish();
    }
}
