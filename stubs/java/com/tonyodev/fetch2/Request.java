// Stand-in for Fetch's Request (com.tonyodev.fetch2.Request): a URL to save into a file.
package com.tonyodev.fetch2;

public class Request {

    public final String url;
    public final String file;
    /**
     * This starts null here, while the library's Request starts at NORMAL.
     */
    public Priority priority;
    public NetworkType networkType;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }
}
