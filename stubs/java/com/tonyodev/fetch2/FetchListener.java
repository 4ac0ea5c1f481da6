// Stand-in for Fetch's FetchListener (com.tonyodev.fetch2.FetchListener). The stand-in client calls onCompleted and
// onError; the other events do not happen in it.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public interface FetchListener {

    void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onError(Download download, Error error, Throwable throwable);

    void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void e(Download download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void h(Download download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void j(Download download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void m(Download download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void q(Download download);

    void onCompleted(Download download);

    /** One of the other single-download events (added, paused, resumed, cancelled, removed, deleted). */
    void v(Download download);

    void onQueued(Download download, boolean waitingOnNetwork);
}
