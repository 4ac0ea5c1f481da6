// Stand-in for Fetch's DownloadManagerCoordinator (com.tonyodev.fetch2.downloader.DownloadManagerCoordinator).
package com.tonyodev.fetch2.downloader;

public class DownloadManagerCoordinator {

    public DownloadManagerCoordinator(String namespace) {
    }
}
