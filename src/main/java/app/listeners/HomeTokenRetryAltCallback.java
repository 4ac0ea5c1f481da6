package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.HomeActivity;
import com.ixmera.android.edu720v1.LogInPageActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.listeners.ActionCallback;
import app.network.api.PollApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the required-survey reply from getPolls. A 401 reply either reports an expired password
 * or triggers one token refresh and one retry; a failed retry clears the stored token and opens
 * the login screen.
 */
public class HomeTokenRetryAltCallback implements n.d_2<HashMap<String, Object>> {
    public final HomeActivity homeActivity;
    public final UserApi pollService;
    public final PollApi retryService;

    public HomeTokenRetryAltCallback(HomeActivity homeActivity, UserApi pollService, PollApi retryService) {
        this.homeActivity = homeActivity;
        this.pollService = pollService;
        this.retryService = retryService;
    }

    @Override
    public void a(n.b<HashMap<String, Object>> call, Throwable t) {
        // Receives a Throwable instead of a reply; it hides the progress dialog, shows the error
        // and does not retry.
        AppUtils.toggleProgressDialog(this.homeActivity.progressDialog, false, this.homeActivity);
        AppUtils.showWarningDialog(this.homeActivity.getResources().getString(R.string.edu_error), this.homeActivity.getResources().getString(R.string.edu_error), this.homeActivity);
    }

    @Override
    public void b(n.b<HashMap<String, Object>> call1, n.n_2<HashMap<String, Object>> response1) {
        // On b() the dialog is hidden before the reply is handled.
        if (response1.b()) {
            AppUtils.toggleProgressDialog(this.homeActivity.progressDialog, false, this.homeActivity);
            HomeActivity.handlePollsResponse(this.homeActivity, response1);
            return;
        }
        // When a.m is 401 and c is non-null, c.p() is parsed as JSON; a "code" of
        // "password_expired" shows the alert, whose action finishes the activity, and stops here.
        if ((response1.a.m == 401)&&(response1.c != null)) {
            try {
                String errorJson = response1.c.p();
                JSONObject error = new JSONObject(errorJson);
                if (error.has("code")&&(error.getString("code") != null)&&error.getString("code").equals("password_expired")) {
                    RobotoTextView.ApiClient.showPasswordExpiredDialog(homeActivity, new ActionCallback() {
                        @Override
                        public void onAction() {
                            homeActivity.finish();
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
        // Any 401 not stopped above refreshes the token stored under USER_TOKEN.
        if (response1.a.m == 401) {
            pollService.refreshToken((String) AppUtils.getPreference("USER_TOKEN", this.homeActivity)).l0(new n.d_2<HashMap<String, Object>>() {
                @Override
                public void b(n.b<HashMap<String, Object>> call2, n.n_2<HashMap<String, Object>> response12) {
                    // The dialog is hidden whatever the refresh result; if the refresh reply is
                    // not b(), nothing further happens.
                    AppUtils.toggleProgressDialog(homeActivity.progressDialog, false, homeActivity);
                    if (response12.b()) {
                        // The new token is written before the retry reads USER_TOKEN back, so the
                        // retry sends the refreshed value.
                        AppUtils.updatePreference("USER_TOKEN", (String) response12.b.get("token"), HomeTokenRetryAltCallback.this.homeActivity);
                        retryService.getPolls((String) AppUtils.getPreference(
                                "USER_TOKEN",
                                HomeTokenRetryAltCallback.this.homeActivity
                        )).l0(new n.d_2<HashMap<String, Object>>() {
                            @Override
                            public void b(n.b<HashMap<String, Object>> call3, n.n_2<HashMap<String, Object>> response2) {

                                if (response2.b()) {
                                    HomeActivity.handlePollsResponse(homeActivity, response2);
                                } else {
                                    // The retry gets the same password_expired check as the first
                                    // reply.
                                    if ((response2.a.m == 401) && (response2.c != null)) {
                                        try {
                                            String errorJson = response2.c.p();
                                            JSONObject error = new JSONObject(errorJson);
                                            if (error.has("code") && (error.getString("code") != null) && error.getString("code").equals("password_expired")) {
                                                RobotoTextView.ApiClient.showPasswordExpiredDialog(homeActivity, new ActionCallback() {
                                                    @Override
                                                    public void onAction() {
                                                        homeActivity.finish();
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
                                    // Any other failed retry shows the error dialog, drops the
                                    // stored token and replaces this screen with login.
                                    AppUtils.showWarningDialog(
                                            homeActivity.getResources().getString(R.string.edu_error),
                                            homeActivity.getResources().getString(R.string.edu_error),
                                            HomeTokenRetryAltCallback.this.homeActivity
                                    );
                                    AppUtils.removePreference("USER_TOKEN", HomeTokenRetryAltCallback.this.homeActivity);
                                    Intent logInIntent = new Intent(HomeTokenRetryAltCallback.this.homeActivity, LogInPageActivity.class);
                                    HomeTokenRetryAltCallback.this.homeActivity.startActivity(logInIntent);
                                    HomeTokenRetryAltCallback.this.homeActivity.finish();
                                }
                            }

                            @Override
                            public void a(n.b<HashMap<String, Object>> call2, Throwable t) {
                                // A retry that yields no reply ends the same way as a failed one.
                                AppUtils.showWarningDialog(
                                        homeActivity.getResources().getString(R.string.edu_error),
                                        homeActivity.getResources().getString(R.string.edu_error),
                                        HomeTokenRetryAltCallback.this.homeActivity
                                );
                                AppUtils.removePreference("USER_TOKEN", HomeTokenRetryAltCallback.this.homeActivity);
                                Intent logInIntent = new Intent(HomeTokenRetryAltCallback.this.homeActivity, LogInPageActivity.class);
                                HomeTokenRetryAltCallback.this.homeActivity.startActivity(logInIntent);
                                HomeTokenRetryAltCallback.this.homeActivity.finish();
                            }
                        });
                    }

                }

                @Override
                public void a(n.b<HashMap<String, Object>> call12, Throwable t) {
                    AppUtils.showWarningDialog(
                            homeActivity.getResources().getString(R.string.edu_error),
                            homeActivity.getResources().getString(R.string.edu_error),
                            HomeTokenRetryAltCallback.this.homeActivity
                    );
                    AppUtils.removePreference("USER_TOKEN", HomeTokenRetryAltCallback.this.homeActivity);
                    Intent logInIntent = new Intent(HomeTokenRetryAltCallback.this.homeActivity, LogInPageActivity.class);
                    HomeTokenRetryAltCallback.this.homeActivity.startActivity(logInIntent);
                    HomeTokenRetryAltCallback.this.homeActivity.finish();
                }
            });
        } else {
            HomeActivity.handlePollsResponse(this.homeActivity, response1);
        }
    }
}
