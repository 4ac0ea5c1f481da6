// Stand-in for Fetch's LiveSettings (com.tonyodev.fetch2.fetch.LiveSettings).
package com.tonyodev.fetch2.fetch;

public class LiveSettings {

    /**
     * The namespace is dropped, while Fetch's LiveSettings keeps it.
     */
    public LiveSettings(String namespace) {
    }
}
