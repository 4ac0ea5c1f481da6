// Stand-in for Fetch's FetchModulesBuilder (com.tonyodev.fetch2.fetch.FetchModulesBuilder): the parts of the download
// clients, shared by namespace.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;
import com.tonyodev.fetch2.downloader.DownloadManagerCoordinator;
import com.tonyodev.fetch2.provider.DownloadProvider;
import com.tonyodev.fetch2.provider.GroupInfoProvider;
import com.tonyodev.fetch2core.HandlerWrapper;

import java.util.HashMap;
import java.util.Map;

public final class FetchModulesBuilder {

    /** The lock around holderMap. */
    public static final Object lock = new Object();
    /** The parts already built, by namespace. */
    public static final Map<String, Holder> holderMap = new HashMap<>();
    public static final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    /** The parts one namespace shares. */
    public static final class Holder {
        public final HandlerWrapper handlerWrapper;
        public final FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper;
        public final DownloadProvider downloadProvider;
        public final GroupInfoProvider groupInfoProvider;
        public final Handler uiHandler;
        public final DownloadManagerCoordinator downloadManagerCoordinator;
        public final ListenerCoordinator listenerCoordinator;

        /**
         * The networkInfoProvider argument is dropped here, while Fetch's Holder keeps it as a
         * field.
         */
        public Holder(HandlerWrapper handlerWrapper, FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper,
                      DownloadProvider downloadProvider, GroupInfoProvider groupInfoProvider, Handler uiHandler,
                      DownloadManagerCoordinator downloadManagerCoordinator, ListenerCoordinator listenerCoordinator,
                      Object networkInfoProvider) {
            this.handlerWrapper = handlerWrapper;
            this.fetchDatabaseManagerWrapper = fetchDatabaseManagerWrapper;
            this.downloadProvider = downloadProvider;
            this.groupInfoProvider = groupInfoProvider;
            this.uiHandler = uiHandler;
            this.downloadManagerCoordinator = downloadManagerCoordinator;
            this.listenerCoordinator = listenerCoordinator;
        }
    }

    /** The parts one client is made of. */
    public static final class Modules {
        /** The stand-in client does not watch the network. */
        public final Object networkInfoProvider = null;
        /** The stand-in client (FetchImpl) does the work itself. */
        public final Object fetchHandler = null;
        public final FetchConfiguration fetchConfiguration;
        public final HandlerWrapper handlerWrapper;
        public final FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper;
        public final Handler uiHandler;
        public final ListenerCoordinator listenerCoordinator;

        /**
         * downloadProvider, groupInfoProvider and downloadManagerCoordinator are taken but not
         * kept, while Fetch's Modules uses them to build its own download handler.
         */
        public Modules(FetchConfiguration fetchConfiguration, HandlerWrapper handlerWrapper,
                       FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper, DownloadProvider downloadProvider,
                       GroupInfoProvider groupInfoProvider, Handler uiHandler,
                       DownloadManagerCoordinator downloadManagerCoordinator, ListenerCoordinator listenerCoordinator) {
            this.fetchConfiguration = fetchConfiguration;
            this.handlerWrapper = handlerWrapper;
            this.fetchDatabaseManagerWrapper = fetchDatabaseManagerWrapper;
            this.uiHandler = uiHandler;
            this.listenerCoordinator = listenerCoordinator;
        }
    }
}
