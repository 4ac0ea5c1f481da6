/*
 * Shows notification details in a sticky-header list. Each item supplies a header row with its
 * title, creation date and an optional download icon, and a body row with its HTML content. The
 * constructor builds a Fetch download client for one fixed namespace, reusing parts cached in a
 * shared map under a lock. It also asks for the external-storage write permission on newer
 * platforms and replaces the VM StrictMode policy. Clicking a header's download icon queues a
 * request for the notification's attachment and registers an OpenFileListener that opens the saved
 * file when a download completes.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.MaterialDesignIconsTextView;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.nhaarman.listviewanimations.ArrayAdapter;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.database.FetchDatabaseManager;
import com.tonyodev.fetch2.database.FetchDatabaseManagerImpl;
import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;
import com.tonyodev.fetch2.database.migration.Migration;
import com.tonyodev.fetch2.database.migration.MigrationFiveToSix;
import com.tonyodev.fetch2.database.migration.MigrationFourToFive;
import com.tonyodev.fetch2.database.migration.MigrationOneToTwo;
import com.tonyodev.fetch2.database.migration.MigrationSixToSeven;
import com.tonyodev.fetch2.database.migration.MigrationThreeToFour;
import com.tonyodev.fetch2.database.migration.MigrationTwoToThree;
import com.tonyodev.fetch2.downloader.DownloadManagerCoordinator;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2.fetch.FetchModulesBuilder;
import com.tonyodev.fetch2.fetch.ListenerCoordinator;
import com.tonyodev.fetch2.fetch.LiveSettings;
import com.tonyodev.fetch2.provider.DownloadProvider;
import com.tonyodev.fetch2.provider.GroupInfoProvider;
import com.tonyodev.fetch2.util.FetchDefaults;
import com.tonyodev.fetch2core.DefaultStorageResolver;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchCoreUtils;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.HandlerWrapper;
import com.tonyodev.fetch2core.Logger;

import app.survey.model.Detail;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for notification rows. Each row is drawn through the first item whose id matches the
 * row's item, so items sharing an id show that first item's data.
 */
public class NotificationAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter {

    /**
     * Read by areAllItemsEnabled and starts true.
     */
    public boolean itemsEnabled = true;

    /**
     * Read when the icon is clicked, not when the header is bound, so clearing it stops downloads
     * even from headers already on screen.
     */
    public boolean downloadEnabled = true;

    /**
     * Held by reference, not copied. The per-item strings are added only in the constructor, from
     * the list's size at that moment.
     */
    public ArrayList<Detail> items;

    public LayoutInflater inflater;

    /**
     * Must be an Activity on API 23 and above, because the constructor casts it to request a
     * permission. The click handler and OpenFileListener also use it for the download folder and
     * to start the viewer.
     */
    public final Context context;

    /**
     * One client per adapter, created in the constructor and shared by every header's click
     * handler.
     */
    public Fetch fetch;

    public NotificationAdapter(final Context context, ArrayList<Detail> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One string per item is passed to add(...), so that count always equals items.size().
        int count = items.size();
        for (int i = 0; i < count; i++) {
            add("Row number " + i);
        }
        // Every part of the download client below is built from the application context rather
        // than the context passed in.
        Context appContext = context.getApplicationContext();

        // Build the download client for the "LibGlobalFetchLib" namespace, reusing the cached parts when they exist
        Downloader httpDownloader = FetchDefaults.defaultDownloader;
        // GLOBAL_OFF leaves the network rule to each request; the request built on click sets ALL.
        NetworkType globalNetworkType = NetworkType.GLOBAL_OFF;
        Logger logger = FetchDefaults.defaultLogger;
        FileServerDownloader fileServerDownloader = FetchDefaults.defaultFileServerDownloader;
        PrioritySort prioritySort = FetchDefaults.defaultPrioritySort;

        // The temp directory backs the storage resolver handed to the configuration.
        String tempDir = FetchCoreUtils.getFileTempDir(appContext);
        DefaultStorageResolver storageResolver = new DefaultStorageResolver(appContext, tempDir);

        // The logger is enabled before it is handed to the configuration below.
        logger.setEnabled(true);
        if (logger instanceof FetchLogger) {
            FetchLogger fetchLogger = (FetchLogger) logger;
            // The logger's tag is replaced only when the check against "fetch2" passes; any
            // other value is left as it is.
            if (Intrinsics.areEqual(fetchLogger.tag, "fetch2")) fetchLogger.tag = "LibGlobalFetchLib";
        }
        // The namespace argument is the key of the shared holder map below, so after the first
        // adapter, every later one resolves to the same cached parts.
        FetchConfiguration fetchConfiguration = new FetchConfiguration(appContext, "LibGlobalFetchLib", 3, 2000L, true, httpDownloader, globalNetworkType, logger, true, true, fileServerDownloader, false, true, storageResolver, null, null, null, prioritySort, null, 300000L, true, -1, true, null, null);

        FetchModulesBuilder.Modules modules;

        // Reading and filling the shared holder map happen under this lock, so two adapters built
        // at once cannot both miss and both create parts for the same key.
        synchronized (FetchModulesBuilder.lock) {
            // Looked up by namespace alone, so a hit reuses parts even though this configuration
            // object is new.
            FetchModulesBuilder.Holder cached = FetchModulesBuilder.holderMap.get(fetchConfiguration.namespace);
            if (cached != null) {
                // On a hit, the cached parts are reused but wrapped in new modules bound to this
                // configuration.
                modules = new FetchModulesBuilder.Modules(fetchConfiguration, cached.handlerWrapper, cached.fetchDatabaseManagerWrapper, cached.downloadProvider, cached.groupInfoProvider, cached.uiHandler, cached.downloadManagerCoordinator, cached.listenerCoordinator);
            } else {
                // On a miss, each part is created once for the namespace and wired in order:
                // database wrapper into the download provider, provider into the group info
                // provider, and both into the listener coordinator.
                HandlerWrapper handlerWrapper = new HandlerWrapper(fetchConfiguration.namespace, fetchConfiguration.backgroundHandler);
                LiveSettings liveSettings = new LiveSettings(fetchConfiguration.namespace);
                // When the configuration carries no database manager, one is built from its
                // context, namespace, logger and file-check flag. It gets the six migrations
                // listed, from one-to-two through six-to-seven.
                FetchDatabaseManager<DownloadInfo> downloadStore = fetchConfiguration.fetchDatabaseManager;
                if (downloadStore == null) {
                    Context storeContext = fetchConfiguration.appContext;
                    String storeNamespace = fetchConfiguration.namespace;
                    Logger configLogger = fetchConfiguration.logger;
                    Migration[] migrations = new Migration[]{new MigrationOneToTwo(), new MigrationTwoToThree(), new MigrationThreeToFour(), new MigrationFourToFive(), new MigrationFiveToSix(), new MigrationSixToSeven()};
                    boolean fileExistChecksEnabled = fetchConfiguration.fileExistChecksEnabled;
                    Context clientContext = fetchConfiguration.appContext;
                    String storeTempDir = FetchCoreUtils.getFileTempDir(fetchConfiguration.appContext);
                    // The store gets its own storage resolver over the same temp directory used
                    // for the configuration's resolver.
                    DefaultStorageResolver storeStorageResolver = new DefaultStorageResolver(clientContext, storeTempDir);
                    downloadStore = new FetchDatabaseManagerImpl(storeContext, storeNamespace, configLogger, migrations, liveSettings, fileExistChecksEnabled, storeStorageResolver);
                }
                FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper = new FetchDatabaseManagerWrapper(downloadStore);
                DownloadProvider downloadProvider = new DownloadProvider(fetchDatabaseManagerWrapper);
                DownloadManagerCoordinator downloadManagerCoordinator = new DownloadManagerCoordinator(fetchConfiguration.namespace);
                GroupInfoProvider groupInfoProvider = new GroupInfoProvider(fetchConfiguration.namespace, downloadProvider);
                ListenerCoordinator listenerCoordinator = new ListenerCoordinator(fetchConfiguration.namespace, groupInfoProvider, downloadProvider, FetchModulesBuilder.mainUIHandler);
                modules = new FetchModulesBuilder.Modules(fetchConfiguration, handlerWrapper, fetchDatabaseManagerWrapper, downloadProvider, groupInfoProvider, FetchModulesBuilder.mainUIHandler, downloadManagerCoordinator, listenerCoordinator);
                // The parts are stored under the configuration's namespace so a later adapter with the
                // same key takes the cached branch above.
                FetchModulesBuilder.holderMap.put(fetchConfiguration.namespace, new FetchModulesBuilder.Holder(handlerWrapper, fetchDatabaseManagerWrapper, downloadProvider, groupInfoProvider, FetchModulesBuilder.mainUIHandler, downloadManagerCoordinator, listenerCoordinator, modules.networkInfoProvider));
            }
            // Both branches reach this point, so the counter is bumped for cached and newly made
            // wrappers alike.
            HandlerWrapper activeHandlerWrapper = modules.handlerWrapper;
            // The usage counter goes up only while the wrapper is not closed, and only under
            // its own lock.
            synchronized (activeHandlerWrapper.lock) {
                if (!activeHandlerWrapper.closed) {
                    // Counts this adapter as one more user of the shared handler wrapper; a closed
                    // wrapper is neither reopened nor counted.
                    ++activeHandlerWrapper.usageCounter;
                }
            }
        }
        // fetch is built from the modules' parts once the shared lock is released.
        fetch = new FetchImpl(modules.fetchConfiguration.namespace, modules.fetchConfiguration, modules.handlerWrapper, modules.uiHandler, modules.fetchHandler, modules.fetchConfiguration.logger, modules.listenerCoordinator, modules.fetchDatabaseManagerWrapper);

        // The call returns at once; the outcome arrives in the activity's permission result
        // callback tagged with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ActivityCompat.requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);

        // A builder with nothing enabled yields a policy with no detections. setVmPolicy applies
        // it to the whole process, replacing any VM policy set before.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
    }

    /**
     * Returns the first index whose item has the same id as items[position]. Because
     * items[position] matches itself, the result is never above position and -1 is never returned
     * for a valid index. For example, with ids [5, 7, 5], findPositionById(2) returns 0.
     */
    public final int findPositionById(int position) {
        int index = 0;
        // Linear scan, so each bind costs time proportional to the list size.
        while (index < items.size()) {
            if (items.get(index).id == items.get(position).id) {
                return index;
            }
            index++;
        }
        // Reached only with an empty list: otherwise items[position] matches itself or the get
        // call throws for an out-of-range index.
        return -1;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders puts adjacent rows with equal header ids under one header, so
        // neighbouring items with the same id share a header.
        return items.get(position).id;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Same remapping as getView, so the header and body of a group are drawn from the same
        // item.
        position = findPositionById(position);
        // Read at bind time and captured by the click handler, so a token changed later reaches
        // only headers bound after the change.
        final String token = (String) AppUtils.getPreference("USER_TOKEN", context);
        final Detail detail = items.get(position);
        final HeaderHolder headerHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_notification_header, parent, false);
            headerHolder = new HeaderHolder();
            headerHolder.titleView = convertView.findViewById(R.id.notificationTitleHeaderTextView);
            headerHolder.dateView = convertView.findViewById(R.id.notificationCreatedAtTextView);
            headerHolder.downloadIcon = convertView.findViewById(R.id.downloadFileIcon);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        headerHolder.titleView.setText(detail.title);
        headerHolder.dateView.setText(detail.createdAt);

        // Fresh params on every bind, so a recycled header never keeps the weight from its
        // previous item.
        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no url the icon is hidden at weight 0.1. With a url it is visible at weight 0.05.
        iconParams.weight = 0.1f;
        // Only the presence of url decides visibility. The download address is built from the base
        // URL, token and detail id, not from url.
        if (detail.url != null) {
            headerHolder.downloadIcon.setVisibility(View.VISIBLE);
            iconParams.weight = 0.05f;
            headerHolder.downloadIcon.setLayoutParams(iconParams);
        } else {
            headerHolder.downloadIcon.setLayoutParams(iconParams);
            headerHolder.downloadIcon.setVisibility(View.GONE);
        }

        // Each bind replaces the previous listener, so a recycled header downloads for the detail
        // it shows now.
        headerHolder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadEnabled) {
                    // For detail id 42 the address is the base URL followed by
                    // getAttachedFile?token=<token>&notification_id=42.
                    final String downloadUrl = new StringBuilder().append(RobotoTextView.ApiClient.getBaseUrl()).append("getAttachedFile?token=").append(token)
                            .append("&notification_id=").append(detail.id).toString();
                    int notificationId = detail.id;
                    String dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                    // The millisecond timestamp makes names from clicks in different milliseconds
                    // differ. For id 42 the file is notification-<millis>-42.pdf in the app's
                    // external Downloads folder.
                    final String filePath = new StringBuilder().append(dir).append("/").append("notification-").append(System.currentTimeMillis()).append("-").append(notificationId).append(".pdf").toString();

                    Request request = new Request(downloadUrl, filePath);
                    request.priority = Priority.HIGH;
                    request.networkType = NetworkType.ALL;
                    // Each click adds another OpenFileListener to the shared client, bound to this
                    // click's file path.
                    fetch.addListener(new OpenFileListener(NotificationAdapter.this, filePath));
                    // The two static methods below serve as the enqueue success and error
                    // callbacks.
                    fetch.enqueue(request, NotificationAdapter::onDownloadSuccess, NotificationAdapter::onDownloadError);
                }
            }
        });

        return convertView;
    }

    /**
     * Success callback for enqueue. It does nothing; opening the file is left to
     * OpenFileListener.onCompleted.
     */
    public static void onDownloadSuccess(Request request) {

    }


    public static void onDownloadError(Error error) {
        // Logs the error's string form at debug level and does not retry.
        Log.d("ERROR MSG TAG", error.toString());
    }

    @Override
    public long getItemId(int position) {
        // Same id source as getHeaderId. With hasStableIds returning true, the list view treats
        // this id as the row's identity.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The view is bound to the first item with a matching id, not necessarily the item at this
        // index.
        position = findPositionById(position);
        final Detail detail = items.get(position);
        final ItemHolder itemHolder;
        View rowView = view;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.list_item_notification, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.layout = rowView.findViewById(R.id.notification_layout);
            // Made visible once at inflation and never hidden by later binds, so recycled rows
            // stay visible.
            itemHolder.layout.setVisibility(View.VISIBLE);
            itemHolder.textView = rowView.findViewById(R.id.notificationTitleTextView);
            rowView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) rowView.getTag();
        }

        // The content is parsed as HTML on each bind, so markup shows as styled text rather than
        // raw tags.
        itemHolder.textView.setText(Html.fromHtml(detail.content));

        return rowView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return itemsEnabled;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static class ItemHolder {

        public LinearLayout layout;
        public TextView textView;

    }

    /**
     * Caches the header's lookups in its tag; downloadIcon is a font-icon text view.
     */
    public static class HeaderHolder {
        public TextView titleView;
        public TextView dateView;
        public MaterialDesignIconsTextView downloadIcon;
    }
}
