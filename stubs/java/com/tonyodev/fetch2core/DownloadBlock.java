// Stand-in for fetch2core's DownloadBlock (com.tonyodev.fetch2core.DownloadBlock).
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
