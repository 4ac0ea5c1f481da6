// Stand-in for Fetch's FetchDatabaseManagerImpl (com.tonyodev.fetch2.database.FetchDatabaseManagerImpl) under its
// obfuscated name. The stand-in client keeps no download records, so it holds nothing.
package d.l.a.s;

import android.content.Context;

public class g_2 implements f_2<e_2> {

    public g_2(Context context, String namespace, d.l.b.q logger, d.l.a.s.i.a[] migrations,
               d.l.a.v.j_2 liveSettings, boolean fileExistChecksEnabled, d.l.b.b storageResolver) {
    }
}
