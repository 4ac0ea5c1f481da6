package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

/**
 * Follows a 401 from getUser. A new token is stored and getUser is retried once. Any failure shows
 * an error, clears the token and returns to login.
 */
public class TokenRefreshCallback implements d_2<HashMap<String, Object>> {
    public final ProfileCallback profileCallback;

    @Override
    public void a(b<HashMap<String, Object>> call, Throwable throwable) {
        AppUtils.showWarningDialog(this.profileCallback.homeActivity.getResources().getString(R.string.edu_error), this.profileCallback.homeActivity.getResources().getString(R.string.edu_standard_error), this.profileCallback.homeActivity);
        AppUtils.removePreference("USER_TOKEN", this.profileCallback.homeActivity);
        Intent intent = new Intent(this.profileCallback.homeActivity, LogInPageActivity.class);
        this.profileCallback.homeActivity.startActivity(intent);
        this.profileCallback.homeActivity.finish();
    }

    @Override
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
        if (response.b()) {
            // The token is updated before the retry reads it back, so getUser uses the new token.
            AppUtils.updatePreference("USER_TOKEN", (String) response.b.get("token"), this.profileCallback.homeActivity);
            ProfileCallback profileCallback = this.profileCallback;
            profileCallback.userApi.getUser((String) AppUtils.getPreference("USER_TOKEN", profileCallback.homeActivity)).l0(new RetryLoginCallback(this));
            return;
        }
        AppUtils.showWarningDialog(this.profileCallback.homeActivity.getResources().getString(R.string.edu_error), this.profileCallback.homeActivity.getResources().getString(R.string.edu_standard_error), this.profileCallback.homeActivity);
        AppUtils.removePreference("USER_TOKEN", this.profileCallback.homeActivity);
        this.profileCallback.homeActivity.startActivity(new Intent(this.profileCallback.homeActivity, LogInPageActivity.class));
        this.profileCallback.homeActivity.finish();
    }

    public TokenRefreshCallback(ProfileCallback profileCallback) {
        this.profileCallback = profileCallback;
    }
}
