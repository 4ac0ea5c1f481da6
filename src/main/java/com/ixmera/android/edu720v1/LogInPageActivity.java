/*
 * Two requests can run here. On create, a stored USER_TOKEN is checked with checkTokenValidity
 * while the form is set up, and a tap on the log-in button posts the trimmed username and the
 * password to login. Both answers are handled in anonymous callbacks that either call openHome or
 * show a dialog, and errorField reads one field of a JSON error body for them. userApi is built in
 * onCreate, before either request can be sent.
 */
package com.ixmera.android.edu720v1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ixmera.android.edu720v1.services.firebase.Edu720FirebaseMessagingService;

import app.edu.common.core.BaseActivity;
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
 * The login page, the app's start. A stored token the server still accepts goes straight to
 * Home; otherwise the form logs in, stores the token, hands the device token to the push
 * service and opens Home.
 */
public class LogInPageActivity extends BaseActivity implements View.OnClickListener {

    public EditText usernameEditText;
    public EditText passwordEditText;
    public UserApi userApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in_page);
        this.usernameEditText = findViewById(R.id.usernameEditText);
        this.passwordEditText = findViewById(R.id.passwordEditText);
        findViewById(R.id.logInButton).setOnClickListener(this);
        this.userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
        String token = (String) AppUtils.getPreference("USER_TOKEN", this);
        // With no stored token no check is made and the form simply waits.
        if (token != null) {
            userApi.checkTokenValidity(token).enqueue(new Callback<HashMap<String, Object>>() {
                @Override
                public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                    // Any other refusal leaves the form to log in again.
                    if (response.isSuccessful()) {
                        openHome();
                    } else if (response.code() == 401 && "password_expired".equals(errorField(response, "code"))) {
                        RobotoTextView.ApiClient.showPasswordExpiredDialog(LogInPageActivity.this, null);
                    }
                }

                @Override
                public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                    // The form stays.
                }
            });
        }
        // Runs right away, without waiting for the token check to answer.
        finishSetup();
    }

    @Override
    public void onClick(View view) {
        // Only the username is trimmed; spaces in the password are sent as typed.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // A username of only spaces counts as empty after trimming.
        if (username.isEmpty() || password.isEmpty()) {
            AppUtils.showWarningDialog(getString(R.string.login_title), getString(R.string.login_empty_fields), this);
            return;
        }
        HashMap<String, Object> request = new HashMap<>();
        request.put("username", username);
        request.put("password", password);
        userApi.login(request).enqueue(new Callback<HashMap<String, Object>>() {
            @Override
            public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                // The ok value must be the String "true"; a Boolean true or any other value goes
                // to the failure branch.
                if (response.isSuccessful() && "true".equals(response.body().get("ok"))) {
                    // The token is saved before the push service starts and Home opens.
                    AppUtils.savePreference("USER_TOKEN", (String) response.body().get("token"), LogInPageActivity.this);
                    startService(new Intent(LogInPageActivity.this, Edu720FirebaseMessagingService.class));
                    openHome();
                } else {
                    // When the error body has a message, for example {"message":"Wrong password"},
                    // that text is shown; otherwise login_failed is shown.
                    String message = errorField(response, "message");
                    AppUtils.showWarningDialog(getString(R.string.login_title),
                            message != null ? message : getString(R.string.login_failed), LogInPageActivity.this);
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                AppUtils.showWarningDialog(getString(R.string.login_title), getString(R.string.login_failed), LogInPageActivity.this);
            }
        });
    }

    /**
     * Opens Home in place of this page.
     */
    public void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the login page, so back does not return to it.
        finish();
    }

    /**
     * A field of a JSON error body, or null when there is none.
     */
    public static String errorField(Response<HashMap<String, Object>> response, String key) {
        try {
            // Returns null for a missing error body, a missing key, or a body that can't be read
            // or parsed; for {"code":"password_expired"} and key code it returns password_expired.
            return response.errorBody() == null ? null : new JSONObject(response.errorBody().string()).optString(key, null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
