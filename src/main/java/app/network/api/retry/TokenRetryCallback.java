package app.network.api.retry;

import com.ixmera.android.edu720v1.services.firebase.Edu720FirebaseMessagingService;

import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import k.g0;

import n.b;
import n.d_2;
import n.n_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a device-save response. On a 401 it refreshes the token once, then sends deviceRequest
 * to saveDeviceForUser with the new token.
 */
public class TokenRetryCallback implements d_2<HashMap<String, Object>> {

    public final Edu720FirebaseMessagingService firebaseService;
    public final String deviceToken;
    public final UserApi userApi;
    public final String token;
    public final HashMap deviceRequest;

    public TokenRetryCallback(Edu720FirebaseMessagingService firebaseService, String deviceToken, UserApi userApi, String token, HashMap deviceRequest) {
        this.firebaseService = firebaseService;
        this.deviceToken = deviceToken;
        this.userApi = userApi;
        this.token = token;
        this.deviceRequest = deviceRequest;
    }

    @Override
    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
        if (response.b()) {
            if (response.b.get("ok").equals("true")) {
                // Removing the old value first lets setPreferenceIfAbsent store deviceToken
                // instead of keeping an older one.
                AppUtils.removePreference("USER_DEVICE_TOKEN", firebaseService.getApplicationContext());
                AppUtils.setPreferenceIfAbsent("USER_DEVICE_TOKEN", deviceToken, firebaseService.getApplicationContext());
            }
        } else {
            System.out.println(response.a.m);
            // A "password_expired" code in the error body clears the stored token and returns here,
            // so the refresh never runs.
            if (response.a.m == 401) {
                g0 errorBody = response.c;
                if (errorBody != null) {
                    try {
                        JSONObject jObjError = new JSONObject(errorBody.p());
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
            if (response.a.m == 401) {
                // Refresh the token, then register the device again with the new one
                userApi.refreshToken(token).l0(new d_2<HashMap<String, Object>>() {
                    @Override
                    public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
                        // If the refresh fails this check, no token is stored and the device is
                        // not saved again.
                        if (response.b()) {
                            String newToken = (String) response.b.get("token");
                            // The new token is stored before the second save, so later calls read
                            // it from preferences too.
                            AppUtils.updatePreference("USER_TOKEN", newToken, firebaseService.getApplicationContext());
                            userApi.saveDeviceForUser(newToken, deviceRequest).l0(new d_2<HashMap<String, Object>>() {
                                @Override
                                public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
                                    // A 401 on the second save is only checked for
                                    // "password_expired". There is no further refresh, so this
                                    // cannot loop.
                                    if (!response.b() && response.a.m == 401) {
                                        g0 errorBody = response.c;
                                        if (errorBody != null) {
                                            try {
                                                JSONObject jObjError = new JSONObject(errorBody.p());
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
                                    if (response.b() && response.b.get("ok").equals("true")) {
                                        AppUtils.removePreference("USER_DEVICE_TOKEN", firebaseService.getApplicationContext());
                                        AppUtils.setPreferenceIfAbsent("USER_DEVICE_TOKEN", deviceToken, firebaseService.getApplicationContext());
                                    }
                                }

                                @Override
                                public void a(b<HashMap<String, Object>> call, Throwable t) {
                                    // NOP
                                }
                            });
                        }
                    }

                    @Override
                    public void a(b<HashMap<String, Object>> call, Throwable t) {
                        // NOP
                    }
                });
            }
        }
    }

    @Override
    public void a(b<HashMap<String, Object>> call, Throwable t) {
        // NOP
    }
}
