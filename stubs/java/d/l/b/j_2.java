// Stand-in for fetch2core's FileServerDownloader (com.tonyodev.fetch2core.FileServerDownloader) under its obfuscated name.
package d.l.b;

public class j_2 {
}
