// Stand-in for Fetch's FetchDatabaseManagerWrapper (com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper).
package com.tonyodev.fetch2.database;

public class FetchDatabaseManagerWrapper {

    /**
     * Drops its argument; Fetch's wrapper forwards each database call to it.
     */
    public FetchDatabaseManagerWrapper(FetchDatabaseManager<DownloadInfo> fetchDatabaseManager) {
    }
}
