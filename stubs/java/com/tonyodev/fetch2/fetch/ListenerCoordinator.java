// Stand-in for Fetch's ListenerCoordinator (com.tonyodev.fetch2.fetch.ListenerCoordinator): the namespace's
// listeners, told of each download on the UI handler.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.provider.DownloadProvider;
import com.tonyodev.fetch2.provider.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class ListenerCoordinator {

    private final Handler uiHandler;
    private final List<FetchListener> listeners = new ArrayList<>();

    /**
     * The namespace and both providers are ignored, and only onCompleted and onError are relayed,
     * while Fetch's coordinator relays every FetchListener event and group updates.
     */
    public ListenerCoordinator(String namespace, GroupInfoProvider groupInfoProvider, DownloadProvider downloadProvider,
                               Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public synchronized void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    private synchronized List<FetchListener> listeners() {
        return new ArrayList<>(listeners);
    }

    /** onCompleted to every listener. */
    public void onCompleted(final Download download) {
        uiHandler.post(() -> {
            for (FetchListener listener : listeners()) {
                listener.onCompleted(download);
            }
        });
    }

    /** onError to every listener. */
    public void onError(final Download download, final Error error, final Throwable throwable) {
        uiHandler.post(() -> {
            for (FetchListener listener : listeners()) {
                listener.onError(download, error, throwable);
            }
        });
    }
}
