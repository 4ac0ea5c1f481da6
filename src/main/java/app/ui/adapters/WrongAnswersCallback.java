/*
 * Handles the reply to getWrongQuestions for one anketaId. A successful reply shows the body's
 * data text as HTML in a dialog, or a localized message when data is empty. Failed replies are
 * sorted by status code. A 401 whose error body names password_expired shows the password-expired
 * dialog, and any other 401 asks for a token refresh. A 500 shows a generic error, and every other
 * code clears USER_TOKEN and opens the login screen.
 */
package app.ui.adapters;

import android.content.Intent;
import android.text.Html;

import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.listeners.ActionCallback;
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
 * Handles the wrong-answers reply. Some failures start the chain RefreshTokenCallback, then
 * WrongAnswersRetryCallback, then retryLoadWrongAnswers.
 */
public class WrongAnswersCallback implements Callback<HashMap<String, Object>> {

    /**
     * userApi and adapter are kept so RefreshTokenCallback can send its request through the same
     * API and reach the adapter's context.
     */
    public final UserApi userApi;
    public final HistoryListAdapter adapter;
    /**
     * The anketaId passed from loadWrongAnswers. WrongAnswersRetryCallback passes it back for the
     * retry.
     */
    public final int anketaId;

    public WrongAnswersCallback(HistoryListAdapter adapter, UserApi userApi, int anketaId) {
        this.adapter = adapter;
        this.userApi = userApi;
        this.anketaId = anketaId;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            String message = (String) response.body().get("data");
            // data is cast to String; when it is empty, the localized history_wrong_answers text
            // is shown on its own instead.
            if(message.length() > 0) {
                // A fixed phrase the server may send is swapped for the localized
                // history_wrong_answers text before the HTML is rendered.
                String currMessage = message.replace("Na sva pitanja ste tacno odgovorili!!!!!", adapter.context.getString(R.string.history_wrong_answers));
                AppUtils.showWarningDialog("", Html.fromHtml(currMessage), adapter.context);
            } else {
                String title = adapter.context.getString(R.string.history_wrong_answers);
                AppUtils.showWarningDialog("", title, adapter.context);
            }
        } else {
            // When response.code() is 401 and the body has code "password_expired", the
            // password-expired dialog is shown and control ends here. An unreadable or unparsable
            // body is only logged and falls through.
            if (response.code() == 401) {
                if (response.errorBody() != null) {
                    try {
                        // A response body can be read only once, so its text is kept in error for
                        // parsing.
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        if (object.has("code") && object.getString("code") != null) {
                            if (object.getString("code").equals("password_expired")) {
                                RobotoTextView.ApiClient.showPasswordExpiredDialog(adapter.context, new ActionCallback() {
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
            // Every 401 that did not return above takes the refresh path, and this callback is
            // passed on so the chain keeps adapter, userApi and anketaId.
            if (response.code() == 401) {
                String token = (String) AppUtils.getPreference("USER_TOKEN", adapter.context);
                userApi.refreshToken(token).enqueue(new RefreshTokenCallback(this));
            } else if (response.code() == 500) {
                AppUtils.showWarningDialog(adapter.context.getResources().getString(R.string.edu_error),
                        adapter.context.getResources().getString(R.string.edu_standard_error), adapter.context);
            } else {
                AppUtils.removePreference("USER_TOKEN", adapter.context);
                Intent intent = new Intent(adapter.context, LogInPageActivity.class);
                adapter.context.startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {

    }
}
