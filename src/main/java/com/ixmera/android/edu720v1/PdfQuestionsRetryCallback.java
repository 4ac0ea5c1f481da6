/*
 * Handles the single retried question load that TokenRefreshCallback enqueues after a successful
 * refresh. It reaches the activity only through tokenRefreshCallback.loadCallback. A success fills
 * the questions just as a first-attempt success does, and any failure goes to Home.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import com.ixmera.android.edu720v1.PdfQuestionsLoadCallback.TokenRefreshCallback;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The last attempt at loading questions after a refresh. Every failure, a 401 included, shows an
 * error and returns to Home. Unlike TokenRefreshCallback, it leaves the stored token in place.
 */
public class PdfQuestionsRetryCallback implements Callback<HashMap<String, Object>> {
    /**
     * Link back along the chain, held only to reach the activity.
     */
    public final TokenRefreshCallback tokenRefreshCallback;

    public PdfQuestionsRetryCallback(TokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // A network failure uses edu_error for both strings. An error status below uses
        // edu_standard_error as the message.
        AppUtils.showWarningDialog(tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error),
                tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error),
                tokenRefreshCallback.loadCallback.activity);

        // back to home
        Intent intent = new Intent(tokenRefreshCallback.loadCallback.activity, HomeActivity.class);
        tokenRefreshCallback.loadCallback.activity.startActivity(intent);
        tokenRefreshCallback.loadCallback.activity.finish();
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // This is the same entry point as the first load, so a retried success looks identical
            // to the activity.
            PdfQuestionsActivity.populateQuestions(tokenRefreshCallback.loadCallback.activity, response);
        }
        else {
            // No status is inspected here: a 401, a 500 or any other code ends on this path
            // without another refresh.
            AppUtils.showWarningDialog(tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error),
                    tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error),
                    tokenRefreshCallback.loadCallback.activity);

            // back to home
            Intent intent = new Intent(tokenRefreshCallback.loadCallback.activity, HomeActivity.class);
            tokenRefreshCallback.loadCallback.activity.startActivity(intent);
            tokenRefreshCallback.loadCallback.activity.finish();
        }
    }
}
