// Stand-in for Fetch's DownloadProvider (com.tonyodev.fetch2.provider.DownloadProvider).
package com.tonyodev.fetch2.provider;

import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;

public class DownloadProvider {

    /**
     * The wrapper is ignored, while Fetch's provider reads downloads through it.
     */
    public DownloadProvider(FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper) {
    }
}
