// Stand-in for Fetch's FetchDefaults (com.tonyodev.fetch2.util.FetchDefaults).
package com.tonyodev.fetch2.util;

import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.Logger;

public final class FetchDefaults {

    public static final PrioritySort defaultPrioritySort = PrioritySort.ASC;
    /**
     * Both downloaders are empty objects here, while Fetch's defaults are an
     * HttpUrlConnectionDownloader and a FetchFileServerDownloader.
     */
    public static final Downloader defaultDownloader = new Downloader();
    public static final FileServerDownloader defaultFileServerDownloader = new FileServerDownloader();
    public static final Logger defaultLogger = new FetchLogger(false, "fetch2");
}
