// Stand-in for Fetch's Priority enum (com.tonyodev.fetch2.Priority).
package com.tonyodev.fetch2;

public enum Priority {
    /**
     * The library's LOW and NORMAL are missing.
     */
    HIGH
}
