// Stand-in for fetch2core's DownloadBlock (com.tonyodev.fetch2core.DownloadBlock) under its obfuscated name.
package d.l.b;

public interface c {
}
