// Stand-in for Fetch's FetchDatabaseManager (com.tonyodev.fetch2.database.FetchDatabaseManager).
package com.tonyodev.fetch2.database;

public interface FetchDatabaseManager<T> {
}
