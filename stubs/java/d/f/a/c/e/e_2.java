// Stand-in for Play services' GoogleApiAvailability under its obfuscated name: the device service
// always answers "available" (0).
package d.f.a.c.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class e_2 {
    /** getInstance(). */
    public static final e_2 d_5 = new e_2();

    /** isGooglePlayServicesAvailable(context, minVersion): 0 = SUCCESS. */
    public int b(Context context, int minVersion) {
        return 0;
    }

    /** getErrorDialog(activity, errorCode, requestCode, cancelListener). */
    public Dialog c(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Google Play services: " + errorCode);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
