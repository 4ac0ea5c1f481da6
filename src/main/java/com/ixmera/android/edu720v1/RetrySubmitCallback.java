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
public class RetrySubmitCallback implements Callback<HashMap<String, Object>> {
    public final TokenRefreshSubmitCallback tokenRefreshSubmitCallback;

    public RetrySubmitCallback(TokenRefreshSubmitCallback tokenRefreshSubmitCallback) {
        this.tokenRefreshSubmitCallback = tokenRefreshSubmitCallback;
    }

    /**
     * Unlike RatingSubmitCallback, a network failure here logs out.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // remove token and logout
        AppUtils.removePreference("USER_TOKEN", tokenRefreshSubmitCallback.submitCallback.activity);

        AppUtils.toggleProgressDialog(tokenRefreshSubmitCallback.submitCallback.activity.progressDialog, false, tokenRefreshSubmitCallback.submitCallback.activity);

        Intent intent = new Intent(tokenRefreshSubmitCallback.submitCallback.activity, LogInPageActivity.class);
        tokenRefreshSubmitCallback.submitCallback.activity.startActivity(intent);
        tokenRefreshSubmitCallback.submitCallback.activity.progressDialog.dismiss();
        tokenRefreshSubmitCallback.submitCallback.activity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // A 401 without an error body goes straight to logout below.
        if (response.isSuccessful()) {
            PdfQuestionsActivity.onRatingSaved(tokenRefreshSubmitCallback.submitCallback.activity, response.body());

            return;
        }
        else if (response.code() == 401 && response.errorBody() != null) {
            // The error body is read once and parsed as JSON. Read or parse errors are only
            // printed and then end in logout.
            try {
                String result = response.errorBody().string();
                JSONObject obj = new JSONObject(result);

                if (obj.has("code") && obj.getString("code") != null && obj.getString("code").equals("password_expired")) {
                    tokenRefreshSubmitCallback.submitCallback.activity.progressDialog.dismiss();
                    RobotoTextView.ApiClient.showPasswordExpiredDialog(tokenRefreshSubmitCallback.submitCallback.activity, new PdfRatingRetryExpiredFinishAction(this));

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
        AppUtils.removePreference("USER_TOKEN", tokenRefreshSubmitCallback.submitCallback.activity);

        AppUtils.toggleProgressDialog(tokenRefreshSubmitCallback.submitCallback.activity.progressDialog, false, tokenRefreshSubmitCallback.submitCallback.activity);

        Intent intent = new Intent(tokenRefreshSubmitCallback.submitCallback.activity, LogInPageActivity.class);
        tokenRefreshSubmitCallback.submitCallback.activity.startActivity(intent);
        tokenRefreshSubmitCallback.submitCallback.activity.progressDialog.dismiss();
        tokenRefreshSubmitCallback.submitCallback.activity.finish();
    }
}
