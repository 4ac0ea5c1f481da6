// Stand-in for Fetch's Download (com.tonyodev.fetch2.Download): what the listeners are told about.
package com.tonyodev.fetch2;

/**
 * None of the library's getters, such as id, url, file or status, are here.
 */
public interface Download {
}
