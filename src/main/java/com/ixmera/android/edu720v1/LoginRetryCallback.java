package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.network.api.PollApi;
import app.ui.dialog.AppUtils;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

    /**
     * Handles the token refresh started by RatingCallback and repeats the rating once with the new
     * token.
     */
    public class LoginRetryCallback implements d_2<HashMap<String, Object>> {

        public final RatingCallback ratingCallback;

        public LoginRetryCallback(RatingCallback ratingCallback) {
            this.ratingCallback = ratingCallback;
        }

        @Override
        public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {

            if(response.b()) {
                // The token is stored first because the repeat reads it back from preferences.
                AppUtils.updatePreference("USER_TOKEN", (String) response.b.get("token"),
                        ratingCallback.activity);

                // Repeated on the endpoint of the first request: a poll's rating or an education's.
                String token = (String) AppUtils.getPreference("USER_TOKEN", ratingCallback.activity);
                (ratingCallback.activity.isPoll
                        ? RobotoTextView.ApiClient.getRetrofit().b(PollApi.class).submitPollRating(token, ratingCallback.params)
                        : ratingCallback.surveyApi.submitRating(token, ratingCallback.params))
                        .l0(
                                new TokenRetryCallback(this)
                        );

            } else {
                // A refresh without b() counts as a lost session. The token is removed and the
                // user goes to log in.
                AppUtils.showWarningDialog(ratingCallback.activity.getResources().getString(R.string.edu_error),
                        ratingCallback.activity.getResources().getString(R.string.edu_standard_error),
                        ratingCallback.activity);
                AppUtils.removePreference("USER_TOKEN", ratingCallback.activity);

                Intent intent = new Intent(ratingCallback.activity, LogInPageActivity.class);
                ratingCallback.activity.startActivity(intent);

                ratingCallback.activity.progressDialog.dismiss();
                ratingCallback.activity.finish();
            }

        }

        @Override
        public void a(b<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(ratingCallback.activity.getResources().getString(R.string.edu_error),
                    ratingCallback.activity.getResources().getString(R.string.edu_standard_error),
                    ratingCallback.activity);
            AppUtils.removePreference("USER_TOKEN", ratingCallback.activity);

            Intent intent = new Intent(ratingCallback.activity, LogInPageActivity.class);
            ratingCallback.activity.startActivity(intent);

            ratingCallback.activity.progressDialog.dismiss();
            ratingCallback.activity.finish();
        }
    }
