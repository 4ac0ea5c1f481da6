/*
 * Handles the answer to the history request that is repeated after a token refresh. A success
 * fills the list. A 401 whose JSON body carries the code password_expired hands off to the expiry
 * dialog. Every other outcome ends in a generic error warning. It reaches the activity through
 * tokenRefreshCallback.loadCallback.activity, so that chain must be set before the retried call
 * completes, and it makes no further refresh or retry.
 */
package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRetryCallback implements Callback<HashMap<String, Object>> {
    /**
     * Its loadCallback field leads to the HistoryActivity whose list and progress dialog this
     * callback updates.
     */
    final HistoryTokenRefreshCallback tokenRefreshCallback;

    public HistoryRetryCallback(HistoryTokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // Here the list is shown before the dialog is hidden, the reverse order of
            // HistoryLoadCallback.
            HistoryActivity.showHistory(tokenRefreshCallback.loadCallback.activity, response.body());
            AppUtils.toggleProgressDialog(tokenRefreshCallback.loadCallback.activity.progressDialog, false, tokenRefreshCallback.loadCallback.activity);
        } else {
            if (response.code() == 401 && response.errorBody() != null) {
                try {
                    // The error body is read as text and parsed as a JSON object; a read or parse
                    // failure is printed and falls through to the generic warning.
                    JSONObject errorResponse = new JSONObject(response.errorBody().string());

                    // Checking has first matters because getString throws JSONException for a
                    // missing key.
                    if (errorResponse.has("code") && errorResponse.getString("code") != null &&
                            errorResponse.getString("code").equals("password_expired")) {
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(tokenRefreshCallback.loadCallback.activity, new HistoryRetryExpiredFinishAction(this));

                        // Returning here skips the generic path, so this method does not hide the
                        // progress dialog on the password-expired branch.
                        return;
                    }
                } catch(IOException e1) {
                    e1.printStackTrace();
                } catch(JSONException je) {
                    je.printStackTrace();
                }
            }

            // Any other failure, including a 401 without that code, hides the progress dialog and
            // shows a warning. The user stays on this screen and the token is kept.
            AppUtils.toggleProgressDialog(tokenRefreshCallback.loadCallback.activity.progressDialog, false, tokenRefreshCallback.loadCallback.activity);
            AppUtils.showWarningDialog(tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), tokenRefreshCallback.loadCallback.activity);
        }
    }

    /**
     * A request failure hides the progress dialog and shows the same warning.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        AppUtils.toggleProgressDialog(tokenRefreshCallback.loadCallback.activity.progressDialog, false, tokenRefreshCallback.loadCallback.activity);
        AppUtils.showWarningDialog(tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_error), tokenRefreshCallback.loadCallback.activity.getResources().getString(R.string.edu_standard_error), tokenRefreshCallback.loadCallback.activity);
    }
}
