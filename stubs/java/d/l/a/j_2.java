// Stand-in for Fetch's FetchListener (com.tonyodev.fetch2.FetchListener) under its obfuscated name. The stand-in
// client calls t (onCompleted) and c (onError); the other events do not happen in it.
package d.l.a;

import java.util.List;

public interface j_2 {

    /** onStarted. */
    void a(a download, List<? extends d.l.b.c> downloadBlocks, int totalBlocks);

    /** onProgress. */
    void b(a download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    /** onError. */
    void c(a download, c error, Throwable throwable);

    /** onDownloadBlockUpdated. */
    void d(a download, d.l.b.c downloadBlock, int totalBlocks);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void e(a download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void h(a download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void j(a download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void m(a download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void q(a download);

    /** onCompleted. */
    void t(a download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void v(a download);

    /** onQueued. */
    void w(a download, boolean waitingOnNetwork);
}
