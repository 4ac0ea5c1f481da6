// Stand-in for Fetch's temp-folder helper (fetch2core's FetchCoreUtils.getFileTempDir).
package com.tonyodev.fetch2core;

import android.content.Context;

public final class FetchCoreUtils {

    /** The folder for the download client's temporary files. */
    public static String getFileTempDir(Context context) {
        return context.getFilesDir().getAbsoluteFile() + "/_fetchData/temp";
    }
}
