// Stand-in for Fetch's DownloadProvider (com.tonyodev.fetch2.provider.DownloadProvider) under its obfuscated name.
package d.l.a.y;

public class a {

    public a(d.l.a.s.h_2 fetchDatabaseManagerWrapper) {
    }
}
