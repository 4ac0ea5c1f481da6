// Stand-in for fetch2core's FetchLogger (com.tonyodev.fetch2core.FetchLogger).
package com.tonyodev.fetch2core;

public class FetchLogger implements Logger {

    /**
     * Only stored; Fetch's logger writes to the Android log while enabled.
     */
    private boolean enabled;
    /** The log tag. */
    public String tag;

    public FetchLogger(boolean enabled, String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
