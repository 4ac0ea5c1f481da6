/*
 * Loads the signed-in user for HomeActivity and allows one token-refresh retry. The outer callback
 * handles the first getUser result. On a 401 that is not "password_expired", it enqueues
 * refreshToken with the nested TokenRefreshCallback, which stores the new token and sends getUser
 * again with ProfileRetryCallback. Later steps reach homeActivity and userApi only through the
 * loadCallback back-reference. All steps share the USER_TOKEN preference, and several of them
 * toggle homeActivity.progressDialog.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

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
 * Handles getUser for HomeActivity. Success goes to handleUserResponse, a 401 refreshes the token
 * unless the body says "password_expired", a 500 shows an error, and any other code clears the
 * token and returns to login.
 */
public class ProfileLoadCallback implements Callback<HashMap<String, Object>> {
    /**
     * The screen the user data goes to. It owns the progress dialog toggled here and is finished
     * on logout.
     */
    public final HomeActivity homeActivity;
    /**
     * Used for refreshToken and, through TokenRefreshCallback, for the retried getUser.
     */
    public final UserApi userApi;

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        // A network failure keeps the token and stays on Home. Progress is hidden first, then the
        // warning is shown.
        AppUtils.toggleProgressDialog(this.homeActivity.progressDialog, false, this.homeActivity);
        AppUtils.showWarningDialog(this.homeActivity.getResources().getString(R.string.edu_error), this.homeActivity.getResources().getString(R.string.edu_standard_error), this.homeActivity);
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // This static handler receives the activity and the body, and the same call is made
            // after a successful retry.
            HomeActivity.handleUserResponse(this.homeActivity, response.body());
            return;
        }
        // An unreadable body, or a code other than "password_expired", falls through to the
        // refresh below.
        if (response.code() == 401) {
            // Only a 401 that has a body is parsed. Without a body the response goes straight to
            // the refresh.
            if (response.errorBody() != null) {
                try {
                    // Reading errorBody().string() consumes the body, so it is parsed only once
                    // here.
                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    if (jsonObject.has("code") && jsonObject.getString("code") != null && jsonObject.getString("code").equals("password_expired")) {
                        // Progress is not hidden on this path, and the dialog's action only
                        // finishes Home.
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(this.homeActivity, new ProfileExpiredFinishAction(this));
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (response.code() == 401) {
            // The refresh is sent with the token currently stored.
            this.userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", this.homeActivity)).enqueue(new TokenRefreshCallback(this));
        } else if (response.code() == 500) {
            // A 500 keeps the token and leaves Home open, hiding progress after the warning.
            AppUtils.showWarningDialog(this.homeActivity.getResources().getString(R.string.edu_error), this.homeActivity.getResources().getString(R.string.edu_standard_error), this.homeActivity);
            AppUtils.toggleProgressDialog(this.homeActivity.progressDialog, false, this.homeActivity);
        } else {
            // Any other status, for example 403, ends the session without a warning dialog.
            AppUtils.removePreference("USER_TOKEN", this.homeActivity);
            AppUtils.toggleProgressDialog(homeActivity.progressDialog, false, homeActivity);
            Intent intent = new Intent(this.homeActivity, LogInPageActivity.class);
            this.homeActivity.startActivity(intent);
            this.homeActivity.finish();
        }
    }

    public ProfileLoadCallback(HomeActivity homeActivity, UserApi userApi) {
        this.homeActivity = homeActivity;
        this.userApi = userApi;
    }

    /**
     * Follows a 401 from getUser. A new token is stored and getUser is retried once. Any failure shows
     * an error, clears the token and returns to login.
     */
    public static class TokenRefreshCallback implements Callback<HashMap<String, Object>> {
        /**
         * Back-reference used to reach homeActivity and userApi.
         */
        public final ProfileLoadCallback loadCallback;

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // On a refresh network failure the user gets a warning, the token is removed and login
            // opens. Progress is not toggled on this path.
            AppUtils.showWarningDialog(this.loadCallback.homeActivity.getResources().getString(R.string.edu_error), this.loadCallback.homeActivity.getResources().getString(R.string.edu_standard_error), this.loadCallback.homeActivity);
            AppUtils.removePreference("USER_TOKEN", this.loadCallback.homeActivity);
            Intent intent = new Intent(this.loadCallback.homeActivity, LogInPageActivity.class);
            this.loadCallback.homeActivity.startActivity(intent);
            this.loadCallback.homeActivity.finish();
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            if (response.isSuccessful()) {
                // The token is updated before the retry reads it back, so getUser uses the new token.
                AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"), this.loadCallback.homeActivity);
                this.loadCallback.userApi.getUser((String) AppUtils.getPreference("USER_TOKEN", this.loadCallback.homeActivity)).enqueue(new ProfileRetryCallback(this));
                // Returning keeps a successful refresh from falling into the logout steps below.
                return;
            }
            // Any non-2xx refresh status, for example 401 or 500, logs out.
            AppUtils.showWarningDialog(this.loadCallback.homeActivity.getResources().getString(R.string.edu_error), this.loadCallback.homeActivity.getResources().getString(R.string.edu_standard_error), this.loadCallback.homeActivity);
            AppUtils.removePreference("USER_TOKEN", this.loadCallback.homeActivity);
            this.loadCallback.homeActivity.startActivity(new Intent(this.loadCallback.homeActivity, LogInPageActivity.class));
            this.loadCallback.homeActivity.finish();
        }

        public TokenRefreshCallback(ProfileLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }
    }
}
