// Stand-in for fetch2core's HandlerWrapper (com.tonyodev.fetch2core.HandlerWrapper) under its obfuscated name: the
// namespace's background worker, with its usage count.
package d.l.b;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o_2 {

    /** lock. */
    public final Object a = new Object();
    /** closed. */
    public boolean b;
    /** usageCounter. */
    public int c;

    private final ExecutorService worker;

    public o_2(final String namespace, Handler backgroundHandler) {
        worker = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, namespace);
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Runs the work on the background thread. */
    public void post(Runnable runnable) {
        worker.execute(runnable);
    }
}
