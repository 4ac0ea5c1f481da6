// Stand-in for newer Picasso's PicassoProvider: holds the app's context for Picasso (the real one is a content provider).
package com.squareup.picasso;

import android.app.AppGlobals;
import android.content.Context;

public class PicassoProvider {

    /** The app's context. */
    public static Context context = AppGlobals.getInitialApplication();
}
