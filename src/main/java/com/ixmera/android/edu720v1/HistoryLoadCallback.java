/*
 * Receives the first user history response and picks one of four paths. Success hides the progress
 * dialog and hands the body to HistoryActivity.showHistory. A 401 whose error body has code
 * password_expired shows the expiry dialog. Any other 401 asks userApi for a new token and hands
 * this callback to HistoryTokenRefreshCallback, while every other code, and a network failure,
 * hides the dialog and shows the standard error. The activity and userApi fields are what the
 * later callbacks in the chain read.
 */
package com.ixmera.android.edu720v1;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the first history load. On code 401 it either shows the expiry dialog or refreshes the
 * token once through HistoryTokenRefreshCallback.
 */
public class HistoryLoadCallback implements Callback<HashMap<String, Object>> {
    final HistoryActivity activity;
    /**
     * Read by HistoryTokenRefreshCallback to send the retried history request.
     */
    final UserApi userApi;

    public HistoryLoadCallback(HistoryActivity activity, UserApi userApi) {
        this.activity = activity;
        this.userApi = userApi;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // The dialog is hidden before the list is built.
            AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);

            HistoryActivity.showHistory(activity, response.body());
        } else {
            System.out.println(new StringBuilder("CODE: ").append(response.code()).toString());

            // A 401 whose body has code "password_expired" shows the expiry dialog and stops. Body
            // read or parse errors are only logged and fall through to the refresh.
            if (response.code() == 401 && response.errorBody() != null) {
                try {
                    // The error body is read once into a string and parsed; a body that is not
                    // JSON throws JSONException and lands in the catch below.
                    JSONObject errorResponse = new JSONObject(response.errorBody().string());

                    if (errorResponse.has("code") && errorResponse.getString("code") != null &&
                            errorResponse.getString("code").equals("password_expired")) {
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new HistoryExpiredFinishAction(this));

                        return;
                    }
                } catch(IOException e1) {
                    e1.printStackTrace();
                } catch(JSONException je) {
                    je.printStackTrace();
                }
            }

            // Any other 401 refreshes the token. This failed response is passed along, and
            // HistoryTokenRefreshCallback only prints it.
            if(response.code() == 401) {
                // The current token comes from the USER_TOKEN preference; the progress dialog is
                // not hidden on this path, so it is left showing during the refresh.
                userApi.refreshToken((String) AppUtils.getPreference("USER_TOKEN", activity)).enqueue(new HistoryTokenRefreshCallback(this, response));
            } else {
                // Non-401 codes end here without any refresh.
                AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
            }
        }
    }

    /**
     * A request failure is logged, the progress dialog hidden and the standard error shown.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        t.printStackTrace();
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
    }
}
