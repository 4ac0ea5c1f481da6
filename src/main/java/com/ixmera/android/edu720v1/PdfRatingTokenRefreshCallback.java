/*
 * Continues a rating submission after a 401 by handling the token-refresh response. It reads the
 * activity, surveyApi and payload from ratingCallback, so the resend carries the original values
 * with only the token replaced. Both failure methods run the same steps: a warning dialog,
 * USER_TOKEN removal, login, dismissal of the progress dialog, and finish.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs after a 401 on the rating submission. On success it stores the new token and resends the
 * kept payload once through PdfRatingRetryCallback. A rejected refresh or a network failure clears
 * the token and logs out.
 */
public class PdfRatingTokenRefreshCallback implements Callback<HashMap<String, Object>> {
    /**
     * Source of the activity, surveyApi and the kept payload.
     */
    public final PdfRatingCallback ratingCallback;

    public PdfRatingTokenRefreshCallback(PdfRatingCallback ratingCallback) {
        this.ratingCallback = ratingCallback;
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // A network failure during the refresh is handled exactly like a rejected refresh below.
        AppUtils.showWarningDialog(ratingCallback.activity.getResources().getString(R.string.edu_error),
                ratingCallback.activity.getResources().getString(R.string.edu_standard_error),
                ratingCallback.activity);

        // remove token
        AppUtils.removePreference("USER_TOKEN", ratingCallback.activity);

        // logout
        Intent intent = new Intent(ratingCallback.activity, LogInPageActivity.class);
        ratingCallback.activity.startActivity(intent);
        ratingCallback.activity.progressDialog.dismiss();
        ratingCallback.activity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // set token and re-submit rating
            String token = (String) response.body().get("token");
            // The token is stored first, so the resend and any later code that reads USER_TOKEN
            // use the new value.
            AppUtils.updatePreference("USER_TOKEN", token, ratingCallback.activity);
            // Read back from preferences so the resend uses whatever value was stored.
            token = (String)AppUtils.getPreference("USER_TOKEN", ratingCallback.activity);

            // The resend happens only once, because PdfRatingRetryCallback never enqueues another
            // refresh.
            ratingCallback.surveyApi.submitRating(token, ratingCallback.payload).enqueue(new PdfRatingRetryCallback(this));
        }
        else {
            // Any non-2xx refresh status, for example 401 or 500, ends the session.
            AppUtils.showWarningDialog(ratingCallback.activity.getResources().getString(R.string.edu_error),
                    ratingCallback.activity.getResources().getString(R.string.edu_standard_error),
                    ratingCallback.activity);

            // remove token
            AppUtils.removePreference("USER_TOKEN", ratingCallback.activity);

            // logout
            Intent intent = new Intent(ratingCallback.activity, LogInPageActivity.class);
            ratingCallback.activity.startActivity(intent);
            ratingCallback.activity.progressDialog.dismiss();
            ratingCallback.activity.finish();
        }
    }
}
