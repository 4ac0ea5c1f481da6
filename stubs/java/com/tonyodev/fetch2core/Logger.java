// Stand-in for fetch2core's Logger (com.tonyodev.fetch2core.Logger).
package com.tonyodev.fetch2core;

public interface Logger {

    void setEnabled(boolean enabled);
}
