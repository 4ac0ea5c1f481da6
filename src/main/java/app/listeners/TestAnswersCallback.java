/*
 * Handles the reply to a timed test submission made from VideoQuestionsActivity. It follows the
 * same branches as the survey callback, but every path that moves forward calls advance with a
 * fixed true, so a test counts as passed whatever the answers were. A 401 leads to a refresh, then
 * the new token is stored and one resubmit goes through surveyApi.submitTestClick. Other errors
 * and transport failures close the progress dialog and warn.
 */
package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.HomeActivity;
import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.VideoQuestionsActivity;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.util.HashMap;
import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the response to submitting answers. On a 401 it refreshes the token, stores it under
 * USER_TOKEN and resubmits the answers once. A failed refresh clears the token and returns to
 * login.
 */
public class TestAnswersCallback implements Callback<HashMap<String, Object>> {
  public final VideoQuestionsActivity activity;
  /**
   * Forwarded unchanged to advance together with answers.
   */
  public final LinkedList incorrectQuestions;
  /**
   * Used twice: passed to advance and, on resubmit, rebuilt into the request by
   * activity.survey.buildPayload.
   */
  public final LinkedList answers;
  public final UserApi userApi;
  /**
   * Token sent to refreshToken after a 401; the resubmit uses the refreshed token from preferences
   * instead.
   */
  public final String token;
  public final SurveyApi surveyApi;
  public final boolean allCorrect;

  @Override public void onResponse(Call<HashMap<String, Object>> call,
      Response<HashMap<String, Object>> response) {
    System.out.println(response.toString());
    // Only 2xx replies reach this branch; everything else, including 401, goes to the else below.
    if (response.isSuccessful()) {
      AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
      // Advancing requires the string "true" under "ok". With any other value the dialog is closed
      // but the screen stays where it is.
      if (response.body().get("ok").equals("true")) {
        // A test always counts as passed, here and on the retry path below.
        VideoQuestionsActivity.advance(activity, true, incorrectQuestions, answers);
      }
    } else {
      // Error codes other than 401 close the progress dialog and show a warning.
      System.out.println(response.code());
      if (response.code() == 401) {
        // The refresh uses the token captured at construction, not the one in preferences.
        userApi.refreshToken(token).enqueue(new Callback<HashMap<String, Object>>() {
          @Override public void onResponse(Call<HashMap<String, Object>> call,
              Response<HashMap<String, Object>> refreshResponse) {
            // Success here means the refresh itself was accepted; the answers are then sent once
            // more, and no further refresh is tried if that also fails.
            if (refreshResponse.isSuccessful()) {
              // Must run before the resubmit line, which reads USER_TOKEN back; swapping them
              // would resend the old value.
              AppUtils.updatePreference("USER_TOKEN", (String) refreshResponse.body().get("token"), activity);
              // Reads the token back from preferences so the resubmission carries the refreshed
              // value.
              surveyApi.submitTestClick((String) AppUtils.getPreference("USER_TOKEN", activity), activity.survey.buildPayload(answers))
                  .enqueue(new Callback<HashMap<String, Object>>() {
                    @Override public void onResponse(Call<HashMap<String, Object>> call,
                        Response<HashMap<String, Object>> retryResponse) {
                      // The retried reply is accepted on status alone; its body is not checked for
                      // ok before advancing.
                      if (retryResponse.isSuccessful()) {
                        VideoQuestionsActivity.advance(activity, true, incorrectQuestions, answers);
                        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                      } else {
                        // If the retry fails the user goes to HomeActivity, not to login, and the
                        // stored token is kept.
                        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                            activity.getResources().getString(R.string.edu_error), activity);
                        // Starting HomeActivity and then finishing closes this test screen; the
                        // answers are not resent again.
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                      }
                    }

                    // No HTTP reply on the resubmit: standard error message, then the same move to
                    // HomeActivity.
                    @Override public void onFailure(Call<HashMap<String, Object>> call,
                        Throwable throwable) {
                      AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                          activity.getResources().getString(R.string.edu_standard_error), activity);
                      Intent intent = new Intent(activity, HomeActivity.class);
                      activity.startActivity(intent);
                      activity.finish();
                    }
                  });
            } else {
              // The refresh was answered with an error status, so the session counts as over: the
              // token is dropped and the user must sign in again.
              AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                  activity.getResources().getString(R.string.edu_standard_error), activity);
              AppUtils.removePreference("USER_TOKEN", activity);
              Intent intent = new Intent(activity, LogInPageActivity.class);
              activity.startActivity(intent);
              activity.finish();
            }
          }

          // The refresh could not reach the server; this is handled the same as a rejected
          // refresh.
          @Override public void onFailure(Call<HashMap<String, Object>> call,
              Throwable throwable) {
            AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                activity.getResources().getString(R.string.edu_standard_error), activity);
            AppUtils.removePreference("USER_TOKEN", activity);
            Intent intent = new Intent(activity, LogInPageActivity.class);
            activity.startActivity(intent);
            activity.finish();
          }
        });
      } else {
        // Non-401 errors keep the user on the test screen, and nothing is resent.
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
            activity.getResources().getString(R.string.edu_standard_error), activity);
      }
    }
  }

  /**
   * No HTTP reply to the first submission means there is no status to test for 401, so the dialog
   * is closed and a warning shown, nothing more.
   */
  @Override public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
    AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
    AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
        activity.getResources().getString(R.string.edu_standard_error), activity);
  }

  /**
   * The argument order differs from SurveyAnswersCallback: allCorrect comes last here.
   */
  public TestAnswersCallback(VideoQuestionsActivity activity, LinkedList incorrectQuestions,
      LinkedList answers, UserApi userApi, String token, SurveyApi surveyApi, boolean allCorrect) {
    this.activity = activity;
    this.incorrectQuestions = incorrectQuestions;
    this.answers = answers;
    this.userApi = userApi;
    this.token = token;
    this.surveyApi = surveyApi;
    this.allCorrect = allCorrect;
  }
}
