// Stand-in for fetch2core's DefaultStorageResolver (com.tonyodev.fetch2core.DefaultStorageResolver) under its obfuscated name.
package d.l.b;

import android.content.Context;

public class b {

    public b(Context context, String tempDir) {
    }
}
