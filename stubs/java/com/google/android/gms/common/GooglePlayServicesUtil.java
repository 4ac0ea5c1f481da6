// Stand-in for Play services' GooglePlayServicesUtil.
package com.google.android.gms.common;

public class GooglePlayServicesUtil {
    /** Missing, update required, disabled or invalid service. */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
