/*
 * Retrofit callback for PdfQuestionsActivity's answer submission, built with everything a resend
 * needs: the result values passed on to onAnswersSaved, the APIs and the token used for the
 * refresh. The refresh and resubmission run in nested anonymous callbacks that read these fields
 * and activity.survey to rebuild the payload. Only a rejected or unreachable refresh clears
 * USER_TOKEN and opens login; a rejected resubmission goes home instead.
 */
package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.HomeActivity;
import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.PdfQuestionsActivity;
import com.ixmera.android.edu720v1.R;

import java.util.HashMap;
import java.util.LinkedList;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles answer submission. Success with ok equal to the string "true" saves the answers. A 401
 * refreshes the token and resubmits once. Other errors and network failures close the progress
 * dialog and show an error.
 */
public class PdfAnswersCallback implements Callback<HashMap<String, Object>> {
    public final PdfQuestionsActivity activity;
    /**
     * allCorrect, incorrectQuestions and answers are only passed through to onAnswersSaved, on
     * both the first and the resent success paths.
     */
    public final boolean allCorrect;
    public final LinkedList incorrectQuestions;
    /**
     * Also rebuilt into a payload with activity.survey.buildPayload for the resend.
     */
    public final LinkedList answers;
    public final UserApi userApi;
    /**
     * Sent to refreshToken on a 401, even if USER_TOKEN has changed since.
     */
    public final String token;
    public final SurveyApi surveyApi;

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        // Logs the response line to standard output before any branch.
        System.out.println(response.toString());
        if (response.isSuccessful()) {
            // On success the dialog is hidden before ok is read.
            AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
            // ok must be the string "true"; a Boolean true does not match.
            if (response.body().get("ok").equals("true")) {
                PdfQuestionsActivity.onAnswersSaved(activity, allCorrect, incorrectQuestions, answers);
            }
        } else {
            System.out.println(response.raw().code());
            // raw().code() is the same HTTP status as response.code().
            if (response.raw().code() == 401) {
                // The refresh uses the token passed to the constructor, not the one currently in
                // preferences.
                userApi.refreshToken(token).enqueue(new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> refreshResponse) {
                        if (refreshResponse.isSuccessful()) {
                            // The refresh reply's token field must hold a string, or the cast
                            // fails.
                            AppUtils.updatePreference("USER_TOKEN", (String) refreshResponse.body().get("token"), activity);
                            // The answers are serialised again for the retry, using the token just
                            // stored.
                            surveyApi.submitClick((String) AppUtils.getPreference("USER_TOKEN", activity),
                                    activity.survey.buildPayload(answers)).enqueue(new Callback<HashMap<String, Object>>() {

                                @Override
                                public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> retryResponse) {
                                    if (retryResponse.isSuccessful()) {
                                        // On the resent path the answers are saved before the
                                        // dialog is hidden, the reverse of the first path.
                                        PdfQuestionsActivity.onAnswersSaved(activity, allCorrect, incorrectQuestions, answers);
                                        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                                    } else {
                                        // A failed retry keeps the token and sends the user home,
                                        // not to login.
                                        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_error), activity);
                                        // HomeActivity is started and this screen finished, so
                                        // Back does not return to the questions.
                                        Intent intent = new Intent(activity, HomeActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
                                    // A resend that gets no reply leaves the user on this screen
                                    // with the new token kept.
                                    AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                                    AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                                }
                            });
                            // Skips the login redirect below once the resend has been queued.
                            return;
                        }
                        // Reached only when the refresh is rejected, so the stored token is
                        // dropped and the user must log in again.
                        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                        AppUtils.removePreference("USER_TOKEN", activity);
                        Intent intent = new Intent(activity, LogInPageActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
                        // A refresh that gets no reply ends like a rejected one.
                        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
                        AppUtils.removePreference("USER_TOKEN", activity);
                        Intent intent = new Intent(activity, LogInPageActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            } else {
                // Any non-401 error only closes the dialog and warns; nothing is saved or retried.
                AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
            }
        }
    }

    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
        // With no reply at all, the dialog is closed and the warning shown, with no refresh
        // attempt.
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.edu_standard_error), activity);
    }

    /**
     * The LinkedLists are stored as given, not copied, so later changes by the caller show in what
     * onAnswersSaved receives.
     */
    public PdfAnswersCallback(PdfQuestionsActivity activity, boolean allCorrect, LinkedList incorrectQuestions, LinkedList answers, UserApi userApi, String token, SurveyApi surveyApi) {
        this.activity = activity;
        this.allCorrect = allCorrect;
        this.incorrectQuestions = incorrectQuestions;
        this.answers = answers;
        this.userApi = userApi;
        this.token = token;
        this.surveyApi = surveyApi;
    }
}
