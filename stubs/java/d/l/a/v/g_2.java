// Stand-in for Fetch's FetchModulesBuilder (com.tonyodev.fetch2.fetch.FetchModulesBuilder) under its obfuscated name:
// the parts of the download clients, shared by namespace.
package d.l.a.v;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class g_2 {

    /** INSTANCE. */
    public static final g_2 d_5 = new g_2();
    /** The lock around b. */
    public static final Object a_5 = new Object();
    /** holderMap: the parts already built, by namespace. */
    public static final Map<String, a> b = new HashMap<>();
    /** mainUIHandler. */
    public static final Handler c = new Handler(Looper.getMainLooper());

    /** Holder: the parts one namespace shares. */
    public static final class a {
        /** handlerWrapper. */
        public final d.l.b.o_2 a_5;
        /** fetchDatabaseManagerWrapper. */
        public final d.l.a.s.h_2 b;
        /** downloadProvider. */
        public final d.l.a.y.a c;
        /** groupInfoProvider. */
        public final d.l.a.y.b d_5;
        /** uiHandler. */
        public final Handler e;
        /** downloadManagerCoordinator. */
        public final d.l.a.t.b f;
        /** listenerCoordinator. */
        public final i_2 g;

        public a(d.l.b.o_2 handlerWrapper, d.l.a.s.h_2 fetchDatabaseManagerWrapper, d.l.a.y.a downloadProvider,
                 d.l.a.y.b groupInfoProvider, Handler uiHandler, d.l.a.t.b downloadManagerCoordinator,
                 i_2 listenerCoordinator, Object networkInfoProvider) {
            this.a_5 = handlerWrapper;
            this.b = fetchDatabaseManagerWrapper;
            this.c = downloadProvider;
            this.d_5 = groupInfoProvider;
            this.e = uiHandler;
            this.f = downloadManagerCoordinator;
            this.g = listenerCoordinator;
        }
    }

    /** Modules: the parts one client is made of. */
    public static final class b {
        /** networkInfoProvider; the stand-in client does not watch the network. */
        public final Object d_5 = null;
        /** fetchHandler; the stand-in client (c) does the work itself. */
        public final Object e = null;
        /** fetchConfiguration. */
        public final d.l.a.e_2 f;
        /** handlerWrapper. */
        public final d.l.b.o_2 g;
        /** fetchDatabaseManagerWrapper. */
        public final d.l.a.s.h_2 h;
        /** uiHandler. */
        public final Handler k;
        /** listenerCoordinator. */
        public final i_2 l;

        public b(d.l.a.e_2 fetchConfiguration, d.l.b.o_2 handlerWrapper, d.l.a.s.h_2 fetchDatabaseManagerWrapper,
                 d.l.a.y.a downloadProvider, d.l.a.y.b groupInfoProvider, Handler uiHandler,
                 d.l.a.t.b downloadManagerCoordinator, i_2 listenerCoordinator) {
            this.f = fetchConfiguration;
            this.g = handlerWrapper;
            this.h = fetchDatabaseManagerWrapper;
            this.k = uiHandler;
            this.l = listenerCoordinator;
        }
    }
}
