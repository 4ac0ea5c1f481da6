/*
 * A single shared instance, created eagerly when the class loads, that fetches a drawable by
 * resource id through the context's Resources, using the one-argument getDrawable with no theme.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables on devices older than API 21.
 */
public class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();

    public static DrawableManager get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id);
    }
}
