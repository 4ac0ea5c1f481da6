package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the first logout response. On code 401 with a "password_expired" body it shows the
 * expiry dialog. Any other 401 refreshes the token and continues in TokenRefreshCallback. Other
 * codes are only printed.
 */
public class LogoutCallback implements d_2<HashMap<String, Object>> {
    final ConfirmedLogoutAction retryLogoutAction;
    final UserApi userApi;

    public LogoutCallback(ConfirmedLogoutAction retryLogoutAction, UserApi userApi) {
        this.retryLogoutAction = retryLogoutAction;
        this.userApi = userApi;
    }

    @Override
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
        if (response.b()) {
            AppUtils.toggleProgressDialog(retryLogoutAction.logoutClickListener.activity.progressDialog, false, retryLogoutAction.logoutClickListener.activity);

            HistoryActivity.handleLogoutResult(retryLogoutAction.logoutClickListener.activity, response.b);
        } else {
            System.out.println(new StringBuilder("CODE: ").append(response.a.m).toString());

            // A body read or JSON parse error is only logged and falls through to the refresh
            // below.
            if (response.a.m == 401 && response.c != null) {
                try {
                    JSONObject errorResponse = new JSONObject(response.c.p());

                    if (errorResponse.has("code") && errorResponse.getString("code") != null &&
                            errorResponse.getString("code").equals("password_expired")) {

                        RobotoTextView.ApiClient.showPasswordExpiredDialog(retryLogoutAction.logoutClickListener.activity, new LogoutExpiredFinishAction(this));
                        // The return keeps an expired password from also starting a token refresh.
                        return;
                    }
                } catch(IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }

            if(response.a.m == 401) {
                userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", retryLogoutAction.logoutClickListener.activity)).l0(new TokenRefreshCallback(this));
            }
        }
    }

    /**
     * On a request failure only a message is printed.
     */
    @Override
    public void a(b<HashMap<String, Object>> call, Throwable t) {
        System.out.println("fAILURE HAPPENED IN LOGOUT");
    }
}
