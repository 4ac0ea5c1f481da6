// Stand-in for fetch2core's HandlerWrapper (com.tonyodev.fetch2core.HandlerWrapper): the namespace's background worker,
// with its usage count and the count of its work not done yet.
package com.tonyodev.fetch2core;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerWrapper {

    public final Object lock = new Object();
    public boolean closed;
    public int usageCounter;

    private final ExecutorService worker;

    /** Work posted on any namespace's worker and not done yet. */
    private static final AtomicInteger running = new AtomicInteger();

    /**
     * backgroundHandler is ignored and work runs on a daemon single-thread executor, while Fetch's
     * wrapper posts to that handler or to its own HandlerThread.
     */
    public HandlerWrapper(final String namespace, Handler backgroundHandler) {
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
