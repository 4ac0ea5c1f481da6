/*
 * Builds one broadcast carrying the count, the app's package and its launcher activity class, and
 * sends it to any receiver of the badge action.
 */
package badge;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the number shown on the launcher icon, through the launchers' badge broadcast.
 */
public class BadgeCounter {
    public static void setCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The launch intent is looked up twice; if the package has no launcher activity, the class
        // name extra is null instead of throwing.
        intent.putExtra("badge_count_class_name", context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()) == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
