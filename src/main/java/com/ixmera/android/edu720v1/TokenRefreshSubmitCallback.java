package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs after a 401 on the rating submission. On success it stores the new token and resends the
 * kept payload once through RetrySubmitCallback. A rejected refresh or a network failure clears
 * the token and logs out.
 */
public class TokenRefreshSubmitCallback implements Callback<HashMap<String, Object>> {
    public final RatingSubmitCallback submitCallback;

    public TokenRefreshSubmitCallback(RatingSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        AppUtils.showWarningDialog(submitCallback.activity.getResources().getString(R.string.edu_error),
                submitCallback.activity.getResources().getString(R.string.edu_standard_error),
                submitCallback.activity);

        // remove token
        AppUtils.removePreference("USER_TOKEN", submitCallback.activity);

        // logout
        Intent intent = new Intent(submitCallback.activity, LogInPageActivity.class);
        submitCallback.activity.startActivity(intent);
        submitCallback.activity.progressDialog.dismiss();
        submitCallback.activity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // set token and re-submit rating
            String token = (String) response.body().get("token");
            AppUtils.updatePreference("USER_TOKEN", token, submitCallback.activity);
            // Read back from preferences so the resend uses whatever value was stored.
            token = (String)AppUtils.getPreference("USER_TOKEN", submitCallback.activity);

            Call<HashMap<String, Object>> resume = submitCallback.surveyApi.submitRating(token, submitCallback.payload);
            resume.enqueue(new RetrySubmitCallback(TokenRefreshSubmitCallback.this));
        }
        else {
            AppUtils.showWarningDialog(submitCallback.activity.getResources().getString(R.string.edu_error),
                    submitCallback.activity.getResources().getString(R.string.edu_standard_error),
                    submitCallback.activity);

            // remove token
            AppUtils.removePreference("USER_TOKEN", submitCallback.activity);

            // logout
            Intent intent = new Intent(submitCallback.activity, LogInPageActivity.class);
            submitCallback.activity.startActivity(intent);
            submitCallback.activity.progressDialog.dismiss();
            submitCallback.activity.finish();
        }
    }
}
