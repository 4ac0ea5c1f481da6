/*
 * Processes the server's reply to answers sent from VideoQuestionsActivity. A 2xx reply whose body
 * confirms it advances with allCorrect as given, with no poll override. A 401 first has its error
 * body parsed as JSON: a password_expired code opens the expiry dialog, whose action closes the
 * activity, and processing stops; otherwise the token is refreshed and stored and the answers are
 * resent once through submitClick. Refresh failures clear the token and open login, resubmit
 * failures open HomeActivity, and other errors only close the progress dialog and warn.
 */
package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.HomeActivity;
import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.VideoQuestionsActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Same flow as the PDF answer callback, plus password_expired checks on both the first 401 and the
 * retried one. Both checks show the expiry dialog and stop.
 */
public class VideoAnswersCallback implements Callback<HashMap<String, Object>> {
    public final VideoQuestionsActivity activity;
    /**
     * Sent to advance unchanged on both the direct and the retried success path.
     */
    public final boolean allCorrect;
    public final LinkedList incorrectQuestions;
    public final LinkedList answers;
    public final UserApi userApi;
    /**
     * Only used as the argument to refreshToken; the resubmit reads the refreshed token from
     * preferences.
     */
    public final String token;
    public final SurveyApi surveyApi;

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        System.out.println(response.toString());
        if (response.isSuccessful()) {
            AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
            // Only 2xx replies get here, and the dialog is closed first, so it is dismissed even
            // when the ok entry is not the string true.
            if (response.body().get("ok").equals("true")) {
                VideoQuestionsActivity.advance(activity, allCorrect, incorrectQuestions, answers);
            }
        } else {
            // The status comes from the raw OkHttp response, the same code that response.code()
            // reports.
            System.out.println(response.raw().code());
            if (response.raw().code() == 401) {
                // The error body can be read only once. If it is unreadable or not JSON, the
                // exception is logged and the refresh below runs.
                ResponseBody errorBody = response.errorBody();
                // errorBody can be null; then the expiry check is skipped and the refresh below
                // runs.
                if (errorBody != null) {
                    try {
                        // string() consumes the body stream, so the body cannot be read a second
                        // time later in this method.
                        JSONObject obj = new JSONObject(errorBody.string());
                        // has() guards getString(), which throws JSONException for a missing key.
                        // Example: a body of {"code":"password_expired"} takes this branch, while
                        // {"code":"other"} or {} falls through to the refresh.
                        if (obj.has("code") && obj.getString("code") != null && obj.getString("code").equals("password_expired")) {
                            // The callback passed here finishes the activity once the dialog runs
                            // it.
                            RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new ActionCallback() {
                                @Override
                                public void onAction() {
                                    activity.finish();
                                }
                            });
                            // Returning here skips the refresh, so an expired password never leads
                            // to a new token.
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached on a 401 that is not password_expired, including one whose body could not be
            // parsed.
            if (response.raw().code() == 401) {
                // The refresh sends the token captured at construction, not the one currently
                // stored.
                userApi.refreshToken(token).enqueue(new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> refreshResponse) {
                        // A 2xx refresh leads to one resubmit, and this branch always returns, so
                        // the login fallback below is not reached.
                        if (refreshResponse.isSuccessful()) {
                            // The token is stored before the resubmit because the resubmit reads
                            // it back from preferences.
                            AppUtils.updatePreference("USER_TOKEN", (String) refreshResponse.body().get("token"), activity);
                            // The resubmit always goes through submitClick, with a payload rebuilt
                            // from answers by activity.survey.buildPayload.
                            surveyApi.submitClick((String) AppUtils.getPreference("USER_TOKEN", activity),
                                    activity.survey.buildPayload(answers)).enqueue(new Callback<HashMap<String, Object>>() {

                                @Override
                                public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> retryResponse) {
                                    // Success is judged by status alone here; the body's ok entry
                                    // is not checked before advancing.
                                    if (retryResponse.isSuccessful()) {
                                        VideoQuestionsActivity.advance(activity, allCorrect, incorrectQuestions, answers);
                                        // The dialog is closed after advance returns, the reverse
                                        // of the order on the first success path.
                                        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                                    } else {
                                        // Only the retried 401 is checked for password_expired.
                                        // Every other retry failure shows a warning and goes home.
                                        if (retryResponse.raw().code() == 401) {
                                            // The same expiry test as on the first reply, applied
                                            // to the retry's own error body.
                                            ResponseBody errorBody = retryResponse.errorBody();
                                            if (errorBody != null) {
                                                try {
                                                    JSONObject obj = new JSONObject(errorBody.string());
                                                    if (obj.has("code") && obj.getString("code") != null && obj.getString("code").equals("password_expired")) {
                                                        RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new ActionCallback() {
                                                            @Override
                                                            public void onAction() {
                                                                activity.finish();
                                                            }
                                                        });
                                                        // Returning skips the warning and the move to
                                                        // HomeActivity below.
                                                        return;
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // A failed retry keeps the token and returns home rather
                                        // than to login.
                                        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_error), activity);
                                        // HomeActivity opens on top, and finish() removes the
                                        // questions screen.
                                        Intent intent = new Intent(activity, HomeActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                }

                                // A resubmit that gets no HTTP reply skips the expiry check and
                                // goes straight to HomeActivity.
                                @Override
                                public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
                                    AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                                    Intent intent = new Intent(activity, HomeActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                            // Stops the rejected-refresh handling below from running after the
                            // resubmit has been queued.
                            return;
                        }
                        // Reached only when the refresh is rejected, so the stored token is
                        // cleared and the user must log in again.
                        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                        AppUtils.removePreference("USER_TOKEN", activity);
                        Intent intent = new Intent(activity, LogInPageActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    // A refresh that never reaches the server is treated like a rejected one: the
                    // token is removed and login opens.
                    @Override
                    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
                        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                        AppUtils.removePreference("USER_TOKEN", activity);
                        Intent intent = new Intent(activity, LogInPageActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            } else {
                // Error codes other than 401 end here with no retry, leaving the user on the
                // questions screen.
                AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
            }
        }
    }

    /**
     * Transport failure of the first submission: there is no status or error body, so neither the
     * expiry check nor the refresh runs.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
    }

    /**
     * Same argument order as SurveyAnswersCallback; the lists are stored by reference and read
     * again when the retry builds its payload.
     */
    public VideoAnswersCallback(VideoQuestionsActivity activity, boolean allCorrect, LinkedList incorrectQuestions, LinkedList answers, UserApi userApi, String token, SurveyApi surveyApi) {
        this.activity = activity;
        this.allCorrect = allCorrect;
        this.incorrectQuestions = incorrectQuestions;
        this.answers = answers;
        this.userApi = userApi;
        this.token = token;
        this.surveyApi = surveyApi;
    }

}
