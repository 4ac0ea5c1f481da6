// Stand-in for Fetch's FetchImpl (com.tonyodev.fetch2.fetch.FetchImpl): saves each request's URL into its file over
// HTTP on the background worker, then tells the listeners.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;
import com.tonyodev.fetch2core.HandlerWrapper;
import com.tonyodev.fetch2core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

public class FetchImpl implements Fetch {

    private final HandlerWrapper handlerWrapper;
    private final Handler uiHandler;
    private final ListenerCoordinator listenerCoordinator;

    public FetchImpl(String namespace, FetchConfiguration fetchConfiguration, HandlerWrapper handlerWrapper, Handler uiHandler,
                     Object fetchHandler, Logger logger, ListenerCoordinator listenerCoordinator,
                     FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper) {
        this.handlerWrapper = handlerWrapper;
        this.uiHandler = uiHandler;
        this.listenerCoordinator = listenerCoordinator;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listenerCoordinator.addListener(listener);
        return this;
    }

    @Override
    public Fetch enqueue(final Request request, final Consumer<Request> func, Consumer<Error> func2) {
        final DownloadInfo download = new DownloadInfo(request.url, request.file);
        if (func != null) {
            // func runs before any network or file work, and func2 is never called, while in the
            // library func2 hears enqueue failures.
            uiHandler.post(() -> func.accept(request));
        }
        // Each request runs once on the background worker, with no retry, pause, resume, progress
        // events or stored record, while the library's client persists downloads and reports
        // onQueued, onStarted and onProgress before onCompleted.
        handlerWrapper.post(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        listenerCoordinator.onError(download, Error.REQUEST_NOT_SUCCESSFUL, null);
                        return;
                    }
                    File file = new File(request.file);
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                listenerCoordinator.onCompleted(download);
            } catch (IOException e) {
                listenerCoordinator.onError(download, Error.UNKNOWN, e);
            }
        });
        return this;
    }
}
