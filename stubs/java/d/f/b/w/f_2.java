// Stand-in for Fetch's temp-folder helper (fetch2core getFileTempDir) under the obfuscated name the code uses.
package d.f.b.w;

import android.content.Context;

public final class f_2 {

    /** getFileTempDir: the folder for the download client's temporary files. */
    public static String F(Context context) {
        return context.getFilesDir().getAbsoluteFile() + "/_fetchData/temp";
    }
}
