/*
 * Handles the result of the getUser call that ProfileLoadCallback.TokenRefreshCallback sends with
 * the refreshed token. It reaches HomeActivity only through
 * tokenRefreshCallback.loadCallback.homeActivity. A success goes to handleUserResponse, and a
 * "password_expired" 401 shows the expired dialog with ProfileRetryExpiredFinishAction. Any other
 * outcome, network failures included, removes USER_TOKEN and opens login.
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

/**
 * This is the last getUser attempt. A second 401 does not refresh again, so the refresh chain
 * cannot loop.
 */
public class ProfileRetryCallback implements Callback<HashMap<String, Object>> {
    /**
     * Link along the chain, used only to reach homeActivity.
     */
    public final ProfileLoadCallback.TokenRefreshCallback tokenRefreshCallback;

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        // On the first getUser a network failure keeps the token; here it logs out, with no
        // warning dialog.
        AppUtils.removePreference("USER_TOKEN", this.tokenRefreshCallback.loadCallback.homeActivity);
        AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.homeActivity.progressDialog, false, this.tokenRefreshCallback.loadCallback.homeActivity);
        Intent intent = new Intent(this.tokenRefreshCallback.loadCallback.homeActivity, LogInPageActivity.class);
        this.tokenRefreshCallback.loadCallback.homeActivity.startActivity(intent);
        this.tokenRefreshCallback.loadCallback.homeActivity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // Every failure except a "password_expired" 401 ends the same way: the token is cleared,
        // progress is hidden and login opens.
        if (!response.isSuccessful()) {
            // Other statuses, for example 500, skip the parsing and log out. A 500 gets no special
            // handling here, unlike on the first attempt.
            if (response.code() == 401 && response.errorBody() != null) {
                try {
                    // string() consumes the body, so it is read only once.
                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    if (jsonObject.has("code") && jsonObject.getString("code") != null && jsonObject.getString("code").equals("password_expired")) {
                        // Here the dialog decides what happens next, so the token is left stored.
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(this.tokenRefreshCallback.loadCallback.homeActivity, new ProfileRetryExpiredFinishAction(this));
                        return;
                    }
                } catch (IOException e) {
                    // A body that cannot be read or is not JSON falls through to logout.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AppUtils.removePreference("USER_TOKEN", this.tokenRefreshCallback.loadCallback.homeActivity);
            AppUtils.toggleProgressDialog(this.tokenRefreshCallback.loadCallback.homeActivity.progressDialog, false, this.tokenRefreshCallback.loadCallback.homeActivity);
            Intent intent = new Intent(this.tokenRefreshCallback.loadCallback.homeActivity, LogInPageActivity.class);
            this.tokenRefreshCallback.loadCallback.homeActivity.startActivity(intent);
            this.tokenRefreshCallback.loadCallback.homeActivity.finish();
            // Returning keeps a failed response from reaching handleUserResponse.
            return;
        }
        // A successful retry takes the same path as a first-attempt success.
        HomeActivity.handleUserResponse(this.tokenRefreshCallback.loadCallback.homeActivity, response.body());
    }

    public ProfileRetryCallback(ProfileLoadCallback.TokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }
}
