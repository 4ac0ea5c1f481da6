package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

/**
 * Runs after a 401 on the rating submission. On success it stores the new token and resends the
 * kept payload once through RetrySubmitCallback. A rejected refresh or a network failure clears
 * the token and logs out.
 */
public class TokenRefreshSubmitCallback implements d_2<HashMap<String, Object>> {
    public final RatingSubmitCallback submitCallback;

    public TokenRefreshSubmitCallback(RatingSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void a(b<HashMap<String, Object>> call, Throwable t) {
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
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
        if (response.b()) {
            // set token and re-submit rating
            String token = (String) response.b.get("token");
            AppUtils.updatePreference("USER_TOKEN", token, submitCallback.activity);
            // Read back from preferences so the resend uses whatever value was stored.
            token = (String)AppUtils.getPreference("USER_TOKEN", submitCallback.activity);

            b<HashMap<String, Object>> resume = submitCallback.surveyApi.submitRating(token, submitCallback.payload);
            resume.l0(new RetrySubmitCallback(TokenRefreshSubmitCallback.this));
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
