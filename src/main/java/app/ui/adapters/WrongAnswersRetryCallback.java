/*
 * Handles the getUser reply that follows a token refresh while wrong answers are being loaded. On
 * success it repeats the load through HistoryListAdapter.retryLoadWrongAnswers, using the adapter
 * and anketaId reached through refreshTokenCallback.wrongAnswersCallback. On failure it either
 * shows the password-expired dialog or clears USER_TOKEN and opens LogInPageActivity. Every
 * context used here is that adapter's context.
 */
package app.ui.adapters;

import android.content.Intent;

import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.listeners.ActionCallback;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the refresh chain. A successful getUser repeats the wrong-answers request with the
 * refreshed token.
 */
public class WrongAnswersRetryCallback implements Callback<HashMap<String, Object>> {

    /**
     * Link back to the chain; the adapter, its context and anketaId are all read through it.
     */
    public final RefreshTokenCallback refreshTokenCallback;

    public WrongAnswersRetryCallback(RefreshTokenCallback refreshTokenCallback) {
        this.refreshTokenCallback = refreshTokenCallback;
    }

    /**
     * Retrofit calls this for any HTTP reply, error codes included; only transport errors reach
     * onFailure.
     */
    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // The anketaId of the first request is passed, so the same survey is requested again.
            HistoryListAdapter.retryLoadWrongAnswers(refreshTokenCallback.wrongAnswersCallback.adapter, refreshTokenCallback.wrongAnswersCallback.anketaId);
        } else {
            // A "password_expired" code on a 401 shows the password-expired dialog and keeps the
            // token. Any other outcome, including an unreadable body, clears the token and opens
            // the login screen.
            if (response.code() == 401) {
                // A 401 without an error body goes straight to the token removal below.
                if (response.errorBody() != null) {
                    try {
                        // string() consumes the body, so it is read once and parsed from this
                        // local copy.
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        if (object.has("code") && object.getString("code") != null) {
                            if (object.getString("code").equals("password_expired")) {
                                // The callback passed here is empty, so this class does nothing
                                // further once the dialog's action runs.
                                RobotoTextView.ApiClient.showPasswordExpiredDialog(refreshTokenCallback.wrongAnswersCallback.adapter.context, new ActionCallback() {
                                    @Override
                                    public void onAction() {

                                    }
                                });
                                return;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            AppUtils.removePreference("USER_TOKEN", refreshTokenCallback.wrongAnswersCallback.adapter.context);
            Intent intent = new Intent(refreshTokenCallback.wrongAnswersCallback.adapter.context, LogInPageActivity.class);
            refreshTokenCallback.wrongAnswersCallback.adapter.context.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // A failed getUser call also clears the token and opens the login screen.
        AppUtils.removePreference("USER_TOKEN", refreshTokenCallback.wrongAnswersCallback.adapter.context);
        // Same removal and redirect as the failed-reply path, in the same order: the token is
        // cleared before the login screen starts.
        Intent intent = new Intent(refreshTokenCallback.wrongAnswersCallback.adapter.context, LogInPageActivity.class);
        refreshTokenCallback.wrongAnswersCallback.adapter.context.startActivity(intent);
    }
}
