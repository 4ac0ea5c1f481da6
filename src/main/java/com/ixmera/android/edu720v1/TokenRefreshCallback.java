package com.ixmera.android.edu720v1;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

/**
 * Handles the token refresh made during logout. The progress dialog is hidden whatever the
 * outcome, so the retried logout runs without it.
 */
public class TokenRefreshCallback implements d_2<HashMap<String, Object>> {
    final LogoutCallback logoutCallback;

    public TokenRefreshCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
        AppUtils.toggleProgressDialog(logoutCallback.retryLogoutAction.logoutClickListener.activity.progressDialog, false, logoutCallback.retryLogoutAction.logoutClickListener.activity);

        if (response.b()) {
            // The new token is stored, then read back from preferences for the retried logout.
            AppUtils.updatePreference("USER_TOKEN", (String) response.b.get("token"), logoutCallback.retryLogoutAction.logoutClickListener.activity);

            logoutCallback.userApi.logout((String) AppUtils.getPreference("USER_TOKEN", logoutCallback.retryLogoutAction.logoutClickListener.activity)).l0(new LogoutRetryCallback(this));
        }
    }

    /**
     * A failed refresh does nothing.
     */
    @Override
    public void a(b<HashMap<String, Object>> call, Throwable t) {

    }
}
