// Stand-in for Fetch's FetchConfiguration (com.tonyodev.fetch2.FetchConfiguration): the settings a download client is built from.
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.database.FetchDatabaseManager;
import com.tonyodev.fetch2core.DefaultStorageResolver;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.Logger;

public class FetchConfiguration {

    public final Context appContext;
    public final String namespace;
    public final Logger logger;
    public final boolean fileExistChecksEnabled;
    /** Null for the default one. */
    public final FetchDatabaseManager<DownloadInfo> fetchDatabaseManager;
    /** Null for the default one. */
    public final Handler backgroundHandler;

    /** Every setting in FetchConfiguration's order; the last argument is Kotlin's constructor marker. */
    public FetchConfiguration(Context appContext, String namespace, int concurrentLimit, long progressReportingIntervalMillis,
                              boolean loggingEnabled, Downloader httpDownloader, NetworkType globalNetworkType, Logger logger,
                              boolean autoStart, boolean retryOnNetworkGain, FileServerDownloader fileServerDownloader,
                              boolean hashCheckingEnabled, boolean fileExistChecksEnabled, DefaultStorageResolver storageResolver,
                              Object fetchNotificationManager, FetchDatabaseManager<DownloadInfo> fetchDatabaseManager,
                              Handler backgroundHandler, PrioritySort prioritySort, String internetCheckUrl,
                              long activeDownloadsCheckInterval, boolean createFileOnEnqueue, int maxAutoRetryAttempts,
                              boolean preAllocateFileOnCreation, Object fetchHandler, Object marker) {
        // Only these six settings are kept, and the rest, such as concurrentLimit, autoStart,
        // hashCheckingEnabled and maxAutoRetryAttempts, are dropped, while the library's
        // configuration stores and applies them all.
        this.appContext = appContext;
        this.namespace = namespace;
        this.logger = logger;
        this.fileExistChecksEnabled = fileExistChecksEnabled;
        this.fetchDatabaseManager = fetchDatabaseManager;
        this.backgroundHandler = backgroundHandler;
    }
}
