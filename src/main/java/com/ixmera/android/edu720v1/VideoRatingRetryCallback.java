/*
 * Last step of the rating chain, reaching the activity through
 * tokenRefreshCallback.ratingCallback. A successful repeat finishes the survey. A 401 whose error
 * body carries code password_expired closes the progress dialog and shows the expired-password
 * dialog. Every other outcome, network failure included, removes USER_TOKEN, hides and dismisses
 * the progress dialog, starts LogInPageActivity and finishes the activity.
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
     * Handles the repeated rating request. This is the last attempt. A second 401 leads to login,
     * never to another refresh.
     */
    public class VideoRatingRetryCallback implements Callback<HashMap<String, Object>> {

        /**
         * Only used to reach ratingCallback.activity and its progressDialog.
         */
        public final VideoRatingTokenRefreshCallback tokenRefreshCallback;

        public VideoRatingRetryCallback(VideoRatingTokenRefreshCallback tokenRefreshCallback) {
            this.tokenRefreshCallback = tokenRefreshCallback;
        }

        @Override
        public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {

            if(response.isSuccessful()) {
                // Same ending as a first-attempt success: the body goes to finishSurvey.
                VideoQuestionsActivity.finishSurvey(tokenRefreshCallback.ratingCallback.activity, response.body());
            } else if (response.code() == 401){

                // On this 401 the code is read by parsing the text of the error body as JSON.
                if(response.errorBody() != null) {
                    try {
                        // string() consumes the one-shot error body, so it is parsed here once.
                        JSONObject responseObject = new JSONObject(response.errorBody().string());
                        if (responseObject.has("code") && responseObject.getString("code") != null && responseObject.getString("code").equals("password_expired")) {
                            // The progress dialog is closed before the expired-password dialog,
                            // which then only finishes the screen.
                            tokenRefreshCallback.ratingCallback.activity.progressDialog.dismiss();
                            // The action handed to the dialog is built from this retry callback
                            // rather than from the first rating callback.
                            RobotoTextView.ApiClient.showPasswordExpiredDialog(tokenRefreshCallback.ratingCallback.activity, new VideoRatingRetryExpiredFinishAction(this));
                            return;
                        }
                    } catch (IOException e) {
                        // Read and parse errors are only logged; the 401 then falls through to the
                        // logout steps below.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Every failure after the retry clears the token and goes to log in. The token is
                // removed before navigation so LogInPageActivity starts without it.
                AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.ratingCallback.activity);

                AppUtils.toggleProgressDialog(tokenRefreshCallback.ratingCallback.activity.progressDialog,
                        false,
                        tokenRefreshCallback.ratingCallback.activity);

                Intent intent = new Intent(tokenRefreshCallback.ratingCallback.activity, LogInPageActivity.class);
                tokenRefreshCallback.ratingCallback.activity.startActivity(intent);

                tokenRefreshCallback.ratingCallback.activity.progressDialog.dismiss();
                tokenRefreshCallback.ratingCallback.activity.finish();
            } else {
                // Non-401 statuses, 500 included, take the same logout steps as a 401 here, unlike
                // the first attempt, where a 500 keeps the screen open.
                AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.ratingCallback.activity);

                AppUtils.toggleProgressDialog(tokenRefreshCallback.ratingCallback.activity.progressDialog,
                        false,
                        tokenRefreshCallback.ratingCallback.activity);

                Intent intent = new Intent(tokenRefreshCallback.ratingCallback.activity, LogInPageActivity.class);
                tokenRefreshCallback.ratingCallback.activity.startActivity(intent);

                tokenRefreshCallback.ratingCallback.activity.progressDialog.dismiss();
                tokenRefreshCallback.ratingCallback.activity.finish();
            }
        }

        @Override
        public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
            // Unlike VideoRatingCallback.onFailure, which only hides the progress dialog, a
            // network failure of the repeat also clears the token and goes to log in.
            AppUtils.removePreference("USER_TOKEN", tokenRefreshCallback.ratingCallback.activity);
            // If this fails, we won't retry
            AppUtils.toggleProgressDialog(tokenRefreshCallback.ratingCallback.activity.progressDialog, false, tokenRefreshCallback.ratingCallback.activity);

            Intent intent = new Intent(tokenRefreshCallback.ratingCallback.activity, LogInPageActivity.class);
            tokenRefreshCallback.ratingCallback.activity.startActivity(intent);

            // The progress dialog is dismissed after startActivity and before finish, as in the
            // response branches.
            tokenRefreshCallback.ratingCallback.activity.progressDialog.dismiss();
            tokenRefreshCallback.ratingCallback.activity.finish();
        }
    }
