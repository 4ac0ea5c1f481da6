// Stand-in for Fetch's FetchDatabaseManagerImpl (com.tonyodev.fetch2.database.FetchDatabaseManagerImpl). The stand-in
// client keeps no download records, so it holds nothing.
package com.tonyodev.fetch2.database;

import android.content.Context;

import com.tonyodev.fetch2.database.migration.Migration;
import com.tonyodev.fetch2.fetch.LiveSettings;
import com.tonyodev.fetch2core.DefaultStorageResolver;
import com.tonyodev.fetch2core.Logger;

public class FetchDatabaseManagerImpl implements FetchDatabaseManager<DownloadInfo> {

    /**
     * Every argument is ignored, while the library's manager opens a Room database of downloads
     * here.
     */
    public FetchDatabaseManagerImpl(Context context, String namespace, Logger logger, Migration[] migrations,
                                    LiveSettings liveSettings, boolean fileExistChecksEnabled,
                                    DefaultStorageResolver storageResolver) {
    }
}
