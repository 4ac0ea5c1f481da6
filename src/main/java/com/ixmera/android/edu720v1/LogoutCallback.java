/*
 * Receives the answer to the first logout request, sent after the user confirms. It reaches the
 * activity through confirmedLogoutAction.logoutClickListener.activity. It passes itself to the
 * next callbacks so they can follow the same chain. On success it hides the progress dialog, and
 * HistoryActivity.handleLogoutResult then decides whether to leave the screen.
 */
package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.font.RobotoTextView;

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
 * Handles the first logout response. On code 401 with a "password_expired" body it shows the
 * expiry dialog. Any other 401 refreshes the token and continues in LogoutTokenRefreshCallback.
 * Other codes are only printed.
 */
public class LogoutCallback implements Callback<HashMap<String, Object>> {
    final ConfirmedLogoutAction confirmedLogoutAction;
    /**
     * Kept so the refresh request goes out on the same API client as the logout.
     */
    final UserApi userApi;

    public LogoutCallback(ConfirmedLogoutAction confirmedLogoutAction, UserApi userApi) {
        this.confirmedLogoutAction = confirmedLogoutAction;
        this.userApi = userApi;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            AppUtils.toggleProgressDialog(confirmedLogoutAction.logoutClickListener.activity.progressDialog, false, confirmedLogoutAction.logoutClickListener.activity);

            HistoryActivity.handleLogoutResult(confirmedLogoutAction.logoutClickListener.activity, response.body());
        } else {
            System.out.println(new StringBuilder("CODE: ").append(response.code()).toString());

            if (response.code() == 401 && response.errorBody() != null) {
                try {
                    JSONObject errorResponse = new JSONObject(response.errorBody().string());

                    if (errorResponse.has("code") && errorResponse.getString("code") != null &&
                            errorResponse.getString("code").equals("password_expired")) {

                        RobotoTextView.ApiClient.showPasswordExpiredDialog(confirmedLogoutAction.logoutClickListener.activity, new LogoutExpiredFinishAction(this));
                        return;
                    }
                } catch(IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }

            // Reaching here with a 401 means the error body was missing or unreadable, or held a
            // code other than password_expired; any of these leads to a token refresh.
            if(response.code() == 401) {
                // The refresh sends the token currently stored under USER_TOKEN.
                userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", confirmedLogoutAction.logoutClickListener.activity)).enqueue(new LogoutTokenRefreshCallback(this));
            }
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // A transport failure is only printed; the progress dialog is not hidden here.
        System.out.println("fAILURE HAPPENED IN LOGOUT");
    }
}
