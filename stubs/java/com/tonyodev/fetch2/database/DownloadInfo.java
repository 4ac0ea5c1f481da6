// Stand-in for Fetch's DownloadInfo (com.tonyodev.fetch2.database.DownloadInfo): the download the listeners get.
package com.tonyodev.fetch2.database;

import com.tonyodev.fetch2.Download;

public class DownloadInfo implements Download {

    public final String url;
    public final String file;

    public DownloadInfo(String url, String file) {
        this.url = url;
        this.file = file;
    }
}
