// Stand-in for androidx's ActivityCompat (androidx.core.app.ActivityCompat).
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23, unlike androidx, which also serves older ones.
        activity.requestPermissions(permissions, requestCode);
    }
}
