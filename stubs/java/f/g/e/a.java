// Stand-in for androidx's ActivityCompat under its obfuscated name.
package f.g.e;

import android.app.Activity;

public class a {

    /** requestPermissions. */
    public static void m(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
