/*
 * On a new device token it reads the stored user token and builds a one-entry body holding the
 * device token. It then sends the body through UserApi on the shared Retrofit client, and the
 * reply arrives later in SaveDeviceCallback.
 */
package com.ixmera.android.edu720v1.services.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.UserApi;
import app.network.api.retry.SaveDeviceCallback;
import app.ui.dialog.AppUtils;

import java.util.HashMap;

/**
 * The push service. A new device token is saved for the logged-in user; SaveDeviceCallback
 * stores it as USER_DEVICE_TOKEN once the server accepts it.
 */
public class Edu720FirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String deviceToken) {
        String token = (String) AppUtils.getPreference("USER_TOKEN", this);
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
        HashMap<String, Object> deviceRequest = new HashMap<>();
        deviceRequest.put("device_token", deviceToken);
        // SaveDeviceCallback receives the api, the user token and the request body along with the
        // device token, so it has everything needed to send the same request again.
        userApi.saveDeviceForUser(token, deviceRequest).enqueue(new SaveDeviceCallback(this, deviceToken, userApi, token, deviceRequest));
    }
}
