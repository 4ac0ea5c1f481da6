// Stand-in for fetch2core's DefaultStorageResolver (com.tonyodev.fetch2core.DefaultStorageResolver).
package com.tonyodev.fetch2core;

import android.content.Context;

public class DefaultStorageResolver {

    /**
     * Both arguments are ignored, while Fetch's resolver keeps them for resolving file paths.
     */
    public DefaultStorageResolver(Context context, String tempDir) {
    }
}
