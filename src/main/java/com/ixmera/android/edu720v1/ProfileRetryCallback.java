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
    public final ProfileCallback.TokenRefreshCallback tokenRefreshCallback;

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        AppUtils.removePreference("USER_TOKEN", this.tokenRefreshCallback.profileCallback.homeActivity);
        AppUtils.toggleProgressDialog(this.tokenRefreshCallback.profileCallback.homeActivity.progressDialog, false, this.tokenRefreshCallback.profileCallback.homeActivity);
        Intent intent = new Intent(this.tokenRefreshCallback.profileCallback.homeActivity, LogInPageActivity.class);
        this.tokenRefreshCallback.profileCallback.homeActivity.startActivity(intent);
        this.tokenRefreshCallback.profileCallback.homeActivity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // Every failure except a "password_expired" 401 ends the same way: the token is cleared,
        // progress is hidden and login opens.
        if (!response.isSuccessful()) {
            if (response.code() == 401 && response.errorBody() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    if (jsonObject.has("code") && jsonObject.getString("code") != null && jsonObject.getString("code").equals("password_expired")) {
                        // Here the dialog decides what happens next, so the token is left stored.
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(this.tokenRefreshCallback.profileCallback.homeActivity, new ProfileRetryExpiredFinishAction(this));
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AppUtils.removePreference("USER_TOKEN", this.tokenRefreshCallback.profileCallback.homeActivity);
            AppUtils.toggleProgressDialog(this.tokenRefreshCallback.profileCallback.homeActivity.progressDialog, false, this.tokenRefreshCallback.profileCallback.homeActivity);
            Intent intent = new Intent(this.tokenRefreshCallback.profileCallback.homeActivity, LogInPageActivity.class);
            this.tokenRefreshCallback.profileCallback.homeActivity.startActivity(intent);
            this.tokenRefreshCallback.profileCallback.homeActivity.finish();
            return;
        }
        // A successful retry takes the same path as a first-attempt success.
        HomeActivity.handleUserResponse(this.tokenRefreshCallback.profileCallback.homeActivity, response.body());
    }

    public ProfileRetryCallback(ProfileCallback.TokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }
}
