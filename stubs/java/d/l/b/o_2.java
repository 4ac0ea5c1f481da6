// Stand-in for fetch2core's HandlerWrapper (com.tonyodev.fetch2core.HandlerWrapper) under its obfuscated name: the
// namespace's background worker, with its usage count and the count of its work not done yet.
package d.l.b;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class o_2 {

    /** lock. */
    public final Object a = new Object();
    /** closed. */
    public boolean b;
    /** usageCounter. */
    public int c;

    private final ExecutorService worker;

    /** Work posted on any namespace's worker and not done yet. */
    private static final AtomicInteger running = new AtomicInteger();

    public o_2(final String namespace, Handler backgroundHandler) {
        worker = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, namespace);
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Runs the work on the background thread. */
    public void post(Runnable runnable) {
        running.incrementAndGet();
        worker.execute(() -> {
            try {
                runnable.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /** The downloads not done yet, which the device stand-in's wait counts with the network calls. */
    public static int running() {
        return running.get();
    }
}
