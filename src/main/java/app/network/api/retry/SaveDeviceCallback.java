/*
 * Handles the reply to a device registration. A 2xx reply whose ok value is "true" replaces the
 * stored device token; any other non-401 error is dropped. A 401 first has its error body checked
 * for "password_expired", and otherwise triggers refreshToken followed by a second
 * saveDeviceForUser with deviceRequest. The refresh and the second save run as nested Retrofit
 * callbacks, so each step starts only after the previous reply arrives. The fields captured at
 * construction are the only state the nested callbacks share, and firebaseService supplies the
 * context for every preference write.
 */
package app.network.api.retry;

import com.ixmera.android.edu720v1.services.firebase.Edu720FirebaseMessagingService;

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

/**
 * Handles a device-save response. On a 401 it refreshes the token once, then sends deviceRequest
 * to saveDeviceForUser with the new token.
 */
public class SaveDeviceCallback implements Callback<HashMap<String, Object>> {

    /**
     * Source of the application context for every preference read and write here, including those
     * in the nested callbacks.
     */
    public final Edu720FirebaseMessagingService firebaseService;
    /**
     * Value written under USER_DEVICE_TOKEN after a successful save, on either the first or the
     * second attempt.
     */
    public final String deviceToken;
    /**
     * Used for both the refresh call and the second saveDeviceForUser call.
     */
    public final UserApi userApi;
    /**
     * Token passed to refreshToken; the second save uses the token from the refresh reply instead.
     */
    public final String token;
    /**
     * Request body sent again unchanged on the second save.
     */
    public final HashMap deviceRequest;

    /**
     * Only stores its arguments; no request is made here, and work starts when Retrofit calls
     * onResponse or onFailure.
     */
    public SaveDeviceCallback(Edu720FirebaseMessagingService firebaseService, String deviceToken, UserApi userApi, String token, HashMap deviceRequest) {
        this.firebaseService = firebaseService;
        this.deviceToken = deviceToken;
        this.userApi = userApi;
        this.token = token;
        this.deviceRequest = deviceRequest;
    }

    @Override
    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
        if (response.isSuccessful()) {
            // ok is compared as the string "true"; a Boolean true value would not match, because
            // Boolean.equals returns false for a String.
            if (response.body().get("ok").equals("true")) {
                // Removing the old value first lets setPreferenceIfAbsent store deviceToken
                // instead of keeping an older one.
                AppUtils.removePreference("USER_DEVICE_TOKEN", firebaseService.getApplicationContext());
                AppUtils.setPreferenceIfAbsent("USER_DEVICE_TOKEN", deviceToken, firebaseService.getApplicationContext());
            }
        } else {
            System.out.println(response.code());
            // A "password_expired" code in the error body clears the stored token and returns here,
            // so the refresh never runs.
            if (response.code() == 401) {
                // Reading an OkHttp ResponseBody consumes it, so the error body is read only once,
                // into the JSONObject below.
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    // A read or parse failure only logs its stack trace and falls through to the
                    // refresh below, as does a 401 with no error body.
                    try {
                        JSONObject jObjError = new JSONObject(errorBody.string());
                        // has() is checked first because getString throws JSONException for a
                        // missing key.
                        if (jObjError.has("code") && jObjError.getString("code") != null && jObjError.getString("code").equals("password_expired")) {
                            AppUtils.removePreference("USER_TOKEN", firebaseService.getApplicationContext());
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The 401 check is repeated because the block above returns only on password_expired,
            // so every other 401 reaches this point.
            if (response.code() == 401) {
                // Refresh the token, then register the device again with the new one
                userApi.refreshToken(token).enqueue(new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                        // If the refresh fails this check, no token is stored and the device is
                        // not saved again.
                        if (response.isSuccessful()) {
                            String newToken = (String) response.body().get("token");
                            // The new token is stored before the second save, so later calls read
                            // it from preferences too.
                            AppUtils.updatePreference("USER_TOKEN", newToken, firebaseService.getApplicationContext());
                            userApi.saveDeviceForUser(newToken, deviceRequest).enqueue(new Callback<HashMap<String, Object>>() {
                                @Override
                                public void onResponse(Call<HashMap<String, Object>> call, Response<HashMap<String, Object>> response) {
                                    // A 401 on the second save is only checked for
                                    // "password_expired". There is no further refresh, so this
                                    // cannot loop.
                                    if (!response.isSuccessful() && response.code() == 401) {
                                        // As on the first attempt, the body is consumed by this
                                        // single read, and a failed read or parse only logs.
                                        ResponseBody errorBody = response.errorBody();
                                        if (errorBody != null) {
                                            try {
                                                JSONObject jObjError = new JSONObject(errorBody.string());
                                                if (jObjError.has("code") && jObjError.getString("code") != null && jObjError.getString("code").equals("password_expired")) {
                                                    AppUtils.removePreference("USER_TOKEN", firebaseService.getApplicationContext());
                                                    return;
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // This replaces the stored device token the same way the first
                                    // attempt does.
                                    if (response.isSuccessful() && response.body().get("ok").equals("true")) {
                                        AppUtils.removePreference("USER_DEVICE_TOKEN", firebaseService.getApplicationContext());
                                        AppUtils.setPreferenceIfAbsent("USER_DEVICE_TOKEN", deviceToken, firebaseService.getApplicationContext());
                                    }
                                }

                                // A transport failure on the second save leaves the device token
                                // as it was, while USER_TOKEN already holds the refreshed value.
                                @Override
                                public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                                    // NOP
                                }
                            });
                        }
                    }

                    // A failed refresh call changes no preference and starts no second save.
                    @Override
                    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
                        // NOP
                    }
                });
            }
        }
    }

    /**
     * A transport failure on the first save is dropped: no preference changes and no refresh.
     */
    @Override
    public void onFailure(Call<HashMap<String, Object>> call, Throwable t) {
        // NOP
    }
}
