// Stand-in for Fetch's ListenerCoordinator (com.tonyodev.fetch2.fetch.ListenerCoordinator) under its obfuscated name:
// the namespace's listeners, told of each download on the UI handler.
package d.l.a.v;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class i_2 {

    private final Handler uiHandler;
    private final List<d.l.a.j_2> listeners = new ArrayList<>();

    public i_2(String namespace, d.l.a.y.b groupInfoProvider, d.l.a.y.a downloadProvider, Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public synchronized void addListener(d.l.a.j_2 listener) {
        listeners.add(listener);
    }

    private synchronized List<d.l.a.j_2> listeners() {
        return new ArrayList<>(listeners);
    }

    /** onCompleted to every listener. */
    public void onCompleted(final d.l.a.a download) {
        uiHandler.post(() -> {
            for (d.l.a.j_2 listener : listeners()) {
                listener.t(download);
            }
        });
    }

    /** onError to every listener. */
    public void onError(final d.l.a.a download, final d.l.a.c error, final Throwable throwable) {
        uiHandler.post(() -> {
            for (d.l.a.j_2 listener : listeners()) {
                listener.c(download, error, throwable);
            }
        });
    }
}
