// Stand-in for Fetch's FetchImpl (com.tonyodev.fetch2.fetch.FetchImpl) under its obfuscated name: saves each request's
// URL into its file over HTTP on the background worker, then tells the listeners.
package d.l.a.v;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

public class c implements d.l.a.d_2 {

    private final d.l.b.o_2 handlerWrapper;
    private final Handler uiHandler;
    private final i_2 listenerCoordinator;

    public c(String namespace, d.l.a.e_2 fetchConfiguration, d.l.b.o_2 handlerWrapper, Handler uiHandler,
             Object fetchHandler, d.l.b.q logger, i_2 listenerCoordinator, d.l.a.s.h_2 fetchDatabaseManagerWrapper) {
        this.handlerWrapper = handlerWrapper;
        this.uiHandler = uiHandler;
        this.listenerCoordinator = listenerCoordinator;
    }

    @Override
    public d.l.a.d_2 a(d.l.a.j_2 listener) {
        listenerCoordinator.addListener(listener);
        return this;
    }

    @Override
    public d.l.a.d_2 b(final d.l.a.p request, final Consumer<d.l.a.p> func, Consumer<d.l.a.c> func2) {
        final d.l.a.s.e_2 download = new d.l.a.s.e_2(request.url, request.file);
        if (func != null) {
            uiHandler.post(() -> func.accept(request));
        }
        handlerWrapper.post(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        listenerCoordinator.onError(download, d.l.a.c.REQUEST_NOT_SUCCESSFUL, null);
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
                listenerCoordinator.onError(download, d.l.a.c.UNKNOWN, e);
            }
        });
        return this;
    }
}
