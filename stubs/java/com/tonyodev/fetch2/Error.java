// Stand-in for Fetch's Error enum (com.tonyodev.fetch2.Error).
package com.tonyodev.fetch2;

public enum Error {
    /**
     * Only two of the library's values are here; others, such as NONE, are missing.
     */
    UNKNOWN,
    REQUEST_NOT_SUCCESSFUL
}
