/*
 * Handles the answer to the logout request that is repeated after a token refresh. A success goes
 * to HistoryActivity.handleLogoutResult, and a 401 with the code password_expired shows the expiry
 * dialog. Any other error still logs the user out locally: the stored token is dropped and the
 * login screen opens.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutRetryCallback implements Callback<HashMap<String, Object>> {
    final LogoutTokenRefreshCallback tokenRefreshCallback;

    public LogoutRetryCallback(LogoutTokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // Unlike LogoutCallback, this branch does not hide the progress dialog before handing
            // off.
            HistoryActivity.handleLogoutResult(tokenRefreshCallback.logoutCallback.confirmedLogoutAction.logoutClickListener.activity, response.body());
        } else {
            if (response.code() == 401 && response.errorBody() != null) {
                try {
                    JSONObject errorResponse = new JSONObject(response.errorBody().string());

                    if (errorResponse.has("code") && errorResponse.getString("code") != null &&
                            errorResponse.getString("code").equals("password_expired")) {
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(tokenRefreshCallback.logoutCallback.confirmedLogoutAction.logoutClickListener.activity, new LogoutRetryExpiredFinishAction(this));

                        return;
                    }
                } catch(IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }

            // The token is removed even though the server refused the request, so the app no
            // longer holds it whatever the server answered.
            AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.logoutCallback.confirmedLogoutAction.logoutClickListener.activity);
            // No task flags are set here, unlike handleLogoutResult, so activities below this one
            // are not cleared.
            Intent intent = new Intent(tokenRefreshCallback.logoutCallback.confirmedLogoutAction.logoutClickListener.activity, LogInPageActivity.class);
            tokenRefreshCallback.logoutCallback.confirmedLogoutAction.logoutClickListener.activity.startActivity(intent);
            tokenRefreshCallback.logoutCallback.confirmedLogoutAction.logoutClickListener.activity.finish();
        }
    }

    /**
     * A transport failure on the retry changes nothing: the token stays and no screen opens.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {

    }
}
