// Stand-in for Play services' GoogleApiAvailability: the device service always answers "available" (0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 0 = SUCCESS. */
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        // Always SUCCESS here, whatever the device has, where Play services checks the installed
        // version.
        return 0;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Google Play services: " + errorCode);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
