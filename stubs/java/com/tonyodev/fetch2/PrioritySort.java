// Stand-in for Fetch's PrioritySort enum (com.tonyodev.fetch2.PrioritySort).
package com.tonyodev.fetch2;

public enum PrioritySort {
    /**
     * The library's DESC is missing.
     */
    ASC
}
