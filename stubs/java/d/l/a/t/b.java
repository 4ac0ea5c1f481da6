// Stand-in for Fetch's DownloadManagerCoordinator (com.tonyodev.fetch2.downloader.DownloadManagerCoordinator) under its obfuscated name.
package d.l.a.t;

public class b {

    public b(String namespace) {
    }
}
