/*
 * Handles the server's answer to an NPS submission and recovers from authorization failures. A
 * success goes to NpsActivity.onSubmitSuccess. A 401 whose body reports an expired password shows
 * a dialog that closes the activity. Any other 401 refreshes the stored USER_TOKEN and resends the
 * same params once. A 500 shows an error and keeps the screen open. Any other failure clears the
 * token and opens the login screen. The progress dialog lives on the activity so these paths can
 * hide it.
 */
package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.NpsActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpsSubmitCallback implements Callback<HashMap<String, Object>> {
  public final NpsActivity activity;
  public final UserApi userApi;
  public final SurveyApi surveyApi;
  /**
   * The original request body, kept so the retry after a token refresh sends exactly the same
   * fields.
   */
  public final HashMap params;

  /**
   * On a network failure the progress dialog is hidden and a warning is shown; there is no retry.
   */
  @Override public void onFailure(Call<HashMap<String, Object>> call, Throwable throwable) {
    AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
    AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
        activity.getResources().getString(R.string.edu_standard_error), activity);
  }

  @Override public void onResponse(Call<HashMap<String, Object>> call,
      Response<HashMap<String, Object>> response) {
    if (response.isSuccessful()) {
      NpsActivity.onSubmitSuccess(activity, response.body());
    } else {
      // Only a 401 is checked for an expired password: its error body is parsed as JSON and its
      // "code" is compared with "password_expired".
      if (response.code() == 401) {
        ResponseBody responseBody = response.errorBody();
        if (responseBody != null) {
          try {
            JSONObject obj = new JSONObject(responseBody.string());
            // On a match, the dialog's action finishes the activity, and the return skips the
            // token refresh entirely.
            if (obj.has("code") && obj.getString("code") != null && obj.getString("code")
                .equals("password_expired")) {
              RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new ActionCallback() {
                @Override public void onAction() {
                  activity.finish();
                }
              });
              return;
            }
          } catch (IOException e) {
            e.printStackTrace();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      int code = response.code();

      if (code == 401) {
        String token = (String) AppUtils.getPreference("USER_TOKEN", activity);
        // The refresh is sent with the token that just failed. Its result decides between one
        // resubmission and a forced return to login.
        userApi.refreshToken(token).enqueue(new Callback<HashMap<String, Object>>() {
          @Override public void onResponse(Call<HashMap<String, Object>> call,
              Response<HashMap<String, Object>> refreshResponse) {
            if (refreshResponse.isSuccessful()) {
              // The new token must be stored first, because the retry reads it back from
              // preferences.
              AppUtils.updatePreference("USER_TOKEN", (String) refreshResponse.body().get("token"), activity);
              surveyApi.submitNps((String) AppUtils.getPreference("USER_TOKEN", activity), params)
                  .enqueue(new Callback<HashMap<String, Object>>() {
                    @Override public void onResponse(Call<HashMap<String, Object>> call,
                        Response<HashMap<String, Object>> retryResponse) {
                      if (retryResponse.isSuccessful()) {
                        NpsActivity.onSubmitSuccess(activity, retryResponse.body());
                      } else {
                        // The retry repeats the expired-password check. Any other retry failure,
                        // whether 401 or not, logs the user out.
                        if (retryResponse.code() == 401) {
                          ResponseBody responseBody = retryResponse.errorBody();
                          if (responseBody != null) {
                            try {
                              JSONObject obj = new JSONObject(responseBody.string());
                              if (obj.has("code") && obj.getString("code") != null
                                  && obj.getString("code").equals("password_expired")) {
                                RobotoTextView.ApiClient.showPasswordExpiredDialog(activity, new ActionCallback() {
                                  @Override public void onAction() {
                                    activity.finish();
                                  }
                                });
                                return;
                              }
                            } catch (IOException e) {
                              e.printStackTrace();
                            } catch (JSONException e) {
                              e.printStackTrace();
                            }
                          }
                        }
                        // Logging out removes the stored token, hides the progress dialog, starts
                        // LogInPageActivity and finishes this activity.
                        AppUtils.removePreference("USER_TOKEN", activity);
                        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                        Intent intent = new Intent(activity, LogInPageActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                      }
                    }

                    @Override public void onFailure(Call<HashMap<String, Object>> call,
                        Throwable throwable) {
                      AppUtils.removePreference("USER_TOKEN", activity);
                      AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
                      Intent intent = new Intent(activity, LogInPageActivity.class);
                      activity.startActivity(intent);
                      activity.finish();
                    }
                  });
            } else {
              // A rejected refresh, like a failed refresh call below, shows the standard error and
              // sends the user to login without resubmitting.
              AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
                  activity.getResources().getString(R.string.edu_standard_error), activity);
              AppUtils.removePreference("USER_TOKEN", activity);
              Intent intent = new Intent(activity, LogInPageActivity.class);
              activity.startActivity(intent);
              activity.finish();
            }
          }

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
      } else if (code == 500) {
        // A 500 keeps both the token and the screen, so the user stays on the NPS form.
        AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error),
            activity.getResources().getString(R.string.edu_standard_error), activity);
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
      } else {
        // Any other non-success code, such as 403 or 404, is treated as a lost session.
        AppUtils.removePreference("USER_TOKEN", activity);
        AppUtils.toggleProgressDialog(activity.progressDialog, false, activity);
        Intent intent = new Intent(activity, LogInPageActivity.class);
        activity.startActivity(intent);
        activity.finish();
      }
    }
  }

  /**
   * The APIs and params come from the caller, and the refresh and retry reuse them instead of
   * building new ones.
   */
  public NpsSubmitCallback(NpsActivity activity, UserApi userApi, SurveyApi surveyApi,
      HashMap params) {
    this.activity = activity;
    this.userApi = userApi;
    this.surveyApi = surveyApi;
    this.params = params;
  }
}
