/*
 * Static helpers: wrap hands back the same drawable unchanged, and setTintList applies the color
 * state list by calling the drawable's own setTintList.
 */
package support;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Drawable tinting.
 */
public class DrawableTint {
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
