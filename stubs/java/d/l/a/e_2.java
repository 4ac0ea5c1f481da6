// Stand-in for Fetch's FetchConfiguration (com.tonyodev.fetch2.FetchConfiguration) under its obfuscated name: the settings a download client is built from.
package d.l.a;

import android.content.Context;
import android.os.Handler;

public class e_2 {

    /** appContext. */
    public final Context a_5;
    /** namespace. */
    public final String b;
    /** logger. */
    public final d.l.b.q h;
    /** fileExistChecksEnabled. */
    public final boolean m;
    /** fetchDatabaseManager, or null for the default one. */
    public final d.l.a.s.f_2<d.l.a.s.e_2> p;
    /** backgroundHandler, or null for the default one. */
    public final Handler q;

    /** Every setting in FetchConfiguration's order; the last argument is Kotlin's constructor marker. */
    public e_2(Context appContext, String namespace, int concurrentLimit, long progressReportingIntervalMillis,
               boolean loggingEnabled, d.l.b.e_2 httpDownloader, m_2 globalNetworkType, d.l.b.q logger,
               boolean autoStart, boolean retryOnNetworkGain, d.l.b.j_2 fileServerDownloader,
               boolean hashCheckingEnabled, boolean fileExistChecksEnabled, d.l.b.b storageResolver,
               Object fetchNotificationManager, d.l.a.s.f_2<d.l.a.s.e_2> fetchDatabaseManager,
               Handler backgroundHandler, o_2 prioritySort, String internetCheckUrl,
               long activeDownloadsCheckInterval, boolean createFileOnEnqueue, int maxAutoRetryAttempts,
               boolean preAllocateFileOnCreation, Object fetchHandler, Object marker) {
        this.a_5 = appContext;
        this.b = namespace;
        this.h = logger;
        this.m = fileExistChecksEnabled;
        this.p = fetchDatabaseManager;
        this.q = backgroundHandler;
    }
}
