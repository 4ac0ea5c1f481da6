// Stand-in for Fetch's DownloadInfo (com.tonyodev.fetch2.database.DownloadInfo) under its obfuscated name: the download the listeners get.
package d.l.a.s;

public class e_2 implements d.l.a.a {

    public final String url;
    public final String file;

    public e_2(String url, String file) {
        this.url = url;
        this.file = file;
    }
}
