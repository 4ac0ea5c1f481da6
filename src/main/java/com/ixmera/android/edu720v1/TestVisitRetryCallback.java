/*
 * Last link of the visit-test chain, reaching the activity through
 * tokenRefreshCallback.visitCallback. When the repeated request fails or is rejected, it shows an
 * error dialog, starts HomeActivity and finishes the activity; a successful response does nothing.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Handles the repeated submitVisitTest request. This is the last attempt, and no further refresh
     * happens from here.
     */
    public class TestVisitRetryCallback implements Callback<HashMap<String, Object>> {

        /**
         * Only used to reach visitCallback.activity.
         */
        public final TestVisitTokenRefreshCallback tokenRefreshCallback;

        public TestVisitRetryCallback(TestVisitTokenRefreshCallback tokenRefreshCallback) {
            this.tokenRefreshCallback = tokenRefreshCallback;
        }

        @Override
        public void onFailure(final Call<HashMap<String, Object>> call, Throwable throwable) {
            // Title and message are both edu_error, unlike the refresh step, which uses
            // edu_standard_error for the message.
            AppUtils.showWarningDialog(tokenRefreshCallback.visitCallback.activity.getResources().getString(R.string.edu_error),
                    tokenRefreshCallback.visitCallback.activity.getResources().getString(R.string.edu_error),
                    tokenRefreshCallback.visitCallback.activity);

            Intent intent = new Intent(tokenRefreshCallback.visitCallback.activity, HomeActivity.class);
            tokenRefreshCallback.visitCallback.activity.startActivity(intent);
            tokenRefreshCallback.visitCallback.activity.finish();
        }

        @Override
        public void onResponse(final Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
            // A rejected repeat ends the screen as a failed one does.
            if (!response.isSuccessful()) {
                // onFailure never reads its throwable, so passing null changes nothing and both
                // error paths end the same way.
                onFailure(call, null);
            }
        }

    }
