// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service that, when started, hands this install's device token to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public abstract class FirebaseMessagingService extends Service {

    /** The device token is made once per install and kept, as Firebase keeps its own. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences("firebase_messaging", MODE_PRIVATE);
        String deviceToken = preferences.getString("device_token", null);
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
            preferences.edit().putString("device_token", deviceToken).commit();
        }
        // Called on every start, where Firebase calls it only when its server issues a new token.
        onNewToken(deviceToken);
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
