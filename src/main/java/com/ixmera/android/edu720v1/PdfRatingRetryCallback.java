/*
 * Receives the result of the rating resend that PdfRatingTokenRefreshCallback issues with the new
 * token. All its state comes through tokenRefreshCallback.ratingCallback, whose activity and
 * progressDialog it uses. A success goes to onRatingSaved. A "password_expired" 401 dismisses
 * progress and leaves the closing to PdfRatingRetryExpiredFinishAction. Every other outcome runs
 * the same logout steps at the end of onResponse.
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
 * The last step after a refresh. Success goes to the splash screen. A 401 whose error body has the
 * code "password_expired" shows the expired dialog instead. Every other outcome clears the token
 * and logs out.
 */
public class PdfRatingRetryCallback implements Callback<HashMap<String, Object>> {
    /**
     * The only link to the rating callback and its activity.
     */
    public final PdfRatingTokenRefreshCallback tokenRefreshCallback;

    public PdfRatingRetryCallback(PdfRatingTokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }

    /**
     * Unlike PdfRatingCallback, a network failure here logs out.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // remove token and logout
        AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.ratingCallback.activity);

        // No error dialog is shown on this path, unlike the refresh failures in
        // PdfRatingTokenRefreshCallback.
        AppUtils.toggleProgressDialog(tokenRefreshCallback.ratingCallback.activity.progressDialog, false, tokenRefreshCallback.ratingCallback.activity);

        Intent intent = new Intent(tokenRefreshCallback.ratingCallback.activity, LogInPageActivity.class);
        tokenRefreshCallback.ratingCallback.activity.startActivity(intent);
        tokenRefreshCallback.ratingCallback.activity.progressDialog.dismiss();
        tokenRefreshCallback.ratingCallback.activity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // A 401 without an error body goes straight to logout below.
        if (response.isSuccessful()) {
            // This is the same handler that a first-attempt success in PdfRatingCallback uses.
            PdfQuestionsActivity.onRatingSaved(tokenRefreshCallback.ratingCallback.activity, response.body());

            // The early return keeps a success from reaching the logout steps below.
            return;
        }
        else if (response.code() == 401 && response.errorBody() != null) {
            // The error body is read once and parsed as JSON. Read or parse errors are only
            // printed and then end in logout.
            try {
                JSONObject obj = new JSONObject(response.errorBody().string());

                // The match needs this exact string. Any other code value leaves the try block and
                // ends in logout.
                if (obj.has("code") && obj.getString("code") != null && obj.getString("code").equals("password_expired")) {
                    // Unlike the first attempt in PdfRatingCallback, progress is dismissed here
                    // before the dialog appears.
                    tokenRefreshCallback.ratingCallback.activity.progressDialog.dismiss();
                    RobotoTextView.ApiClient.showPasswordExpiredDialog(tokenRefreshCallback.ratingCallback.activity, new PdfRatingRetryExpiredFinishAction(this));

                    // Returning skips the logout, so USER_TOKEN stays stored.
                    return;
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // remove token and logout
        AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.ratingCallback.activity);

        // This is reached by any non-2xx status, for example 500 or 404, and by a 401 that fails
        // to match. Unlike in PdfRatingCallback, a 500 here also logs out.
        AppUtils.toggleProgressDialog(tokenRefreshCallback.ratingCallback.activity.progressDialog, false, tokenRefreshCallback.ratingCallback.activity);

        Intent intent = new Intent(tokenRefreshCallback.ratingCallback.activity, LogInPageActivity.class);
        tokenRefreshCallback.ratingCallback.activity.startActivity(intent);
        tokenRefreshCallback.ratingCallback.activity.progressDialog.dismiss();
        tokenRefreshCallback.ratingCallback.activity.finish();
    }
}
