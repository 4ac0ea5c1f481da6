// Stand-in for fetch2core's Downloader (com.tonyodev.fetch2core.Downloader) under its obfuscated name. The stand-in
// client (d.l.a.v.c) reads each URL itself with HttpURLConnection, as the default downloader does.
package d.l.b;

public class e_2 {
}
