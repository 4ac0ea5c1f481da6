// Stand-in for Fetch's NetworkType enum (com.tonyodev.fetch2.NetworkType).
package com.tonyodev.fetch2;

public enum NetworkType {
    GLOBAL_OFF,
    /**
     * The library's WIFI_ONLY and UNMETERED are missing.
     */
    ALL
}
