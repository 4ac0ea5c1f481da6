/*
 * Handles the reply to a token refresh that WrongAnswersCallback starts after a 401, reaching the
 * adapter's context and the same UserApi through that callback. A successful reply stores the new
 * token under USER_TOKEN and sends a follow-up request with it, handled by
 * WrongAnswersRetryCallback. An unsuccessful reply or a network failure shows a generic error
 * dialog, deletes the stored token and opens the login screen.
 */
package app.ui.adapters;

import android.content.Intent;

import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.R;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefreshTokenCallback implements Callback<HashMap<String, Object>> {

    public final WrongAnswersCallback wrongAnswersCallback;

    public RefreshTokenCallback(WrongAnswersCallback wrongAnswersCallback) {
        this.wrongAnswersCallback = wrongAnswersCallback;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // The body's token entry is cast to String and saved; the next line reads it back, so
            // the follow-up call uses the stored value.
            AppUtils.updatePreference("USER_TOKEN", (String) response.body().get("token"), wrongAnswersCallback.adapter.context);
            String token = (String) AppUtils.getPreference("USER_TOKEN", wrongAnswersCallback.adapter.context);
            wrongAnswersCallback.userApi.getUser(token).enqueue(new WrongAnswersRetryCallback(this));
        } else {
            AppUtils.showWarningDialog(wrongAnswersCallback.adapter.context.getResources().getString(R.string.edu_error),
                    wrongAnswersCallback.adapter.context.getResources().getString(R.string.edu_standard_error), wrongAnswersCallback.adapter.context);
            AppUtils.removePreference("USER_TOKEN", wrongAnswersCallback.adapter.context);
            Intent intent = new Intent(wrongAnswersCallback.adapter.context, LogInPageActivity.class);
            wrongAnswersCallback.adapter.context.startActivity(intent);
        }
    }

    /**
     * Handled the same as an unsuccessful reply: the user has to log in again.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        AppUtils.showWarningDialog(wrongAnswersCallback.adapter.context.getResources().getString(R.string.edu_error),
                wrongAnswersCallback.adapter.context.getResources().getString(R.string.edu_standard_error), wrongAnswersCallback.adapter.context);
        AppUtils.removePreference("USER_TOKEN", wrongAnswersCallback.adapter.context);
        Intent intent = new Intent(wrongAnswersCallback.adapter.context, LogInPageActivity.class);
        wrongAnswersCallback.adapter.context.startActivity(intent);
    }
}
