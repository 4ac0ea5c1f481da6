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

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.MaterialDesignIconsTextView;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.survey.model.Detail;
import app.ui.dialog.AppUtils;

import d.g.a.a;

import o.a.a.h_2;

import java.util.ArrayList;

/**
 * Adapter for notification rows. Each row is drawn through the first item whose position field
 * matches the row's item, so items sharing a position value show that first item's data.
 */
public class NotificationAdapter extends a<String> implements h_2 {

    public boolean itemsEnabled = true;

    public boolean downloadEnabled = true;

    public ArrayList<Detail> items;

    public LayoutInflater inflater;

    public final Context context;

    public d.l.a.d_2 fetch;

    /**
     * The context must be an Activity on API 23 and above, because it is cast for the permission
     * request at the end.
     */
    public NotificationAdapter(final Context context, ArrayList<Detail> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One string per item is passed to a(...), so that count always equals items.size().
        int count = items.size();
        for (int i = 0; i < count; i++) {
            a("Row number " + i);
        }
        Context appContext = context.getApplicationContext();

        // Build the download client for the "LibGlobalFetchLib" namespace, reusing a cached handler when one exists
        d.l.b.e_2 fetchLoggingListener = d.l.a.z.b.h;
        d.l.a.m_2 logginLevel = d.l.a.m_2.GLOBAL_OFF;
        d.l.b.q fetchInterfaceHttpClientFactory = d.l.a.z.b.j;
        d.l.b.j_2 downloadResolver = d.l.a.z.b.i;
        d.l.a.o_2 fetchoLoggerFactory = d.l.a.z.b.f;

        String userAgent = d.f.b.w.f_2.F(appContext);
        d.l.b.b defaultClient = new d.l.b.b(appContext, userAgent);

        // The factory is enabled before it is handed to the configuration below.
        fetchInterfaceHttpClientFactory.setEnabled(true);
        if (fetchInterfaceHttpClientFactory instanceof d.l.b.h_2) {
            d.l.b.h_2 namedFactory = (d.l.b.h_2) fetchInterfaceHttpClientFactory;
            // The factory's b field is replaced only when the check against "fetch2" passes; any
            // other value is left as it is.
            if (i.m.b.f_2.a(namedFactory.b, "fetch2")) namedFactory.b = "LibGlobalFetchLib";
        }
        d.l.a.e_2 fetchConfiguration = new d.l.a.e_2(appContext, "LibGlobalFetchLib", 3, 2000L, true, fetchLoggingListener, logginLevel, fetchInterfaceHttpClientFactory, true, true, downloadResolver, false, true, defaultClient, null, null, null, fetchoLoggerFactory, null, 300000L, true, -1, true, null, null);

        d.l.a.d_2.a fetchCompanion = d.l.a.d_2.a_5;
        d.l.a.v.g_2.b fetchHandler;

        d.l.a.v.g_2 handlerCompanion = d.l.a.v.g_2.d_5;
        // Reading and filling the shared map g_2.b happen under this lock, so two adapters built
        // at once cannot both miss and both create parts for the same key.
        synchronized (d.l.a.v.g_2.a_5) {
            d.l.a.v.g_2.a cached = d.l.a.v.g_2.b.get(fetchConfiguration.b);
            if (cached != null) {
                // On a hit, the cached parts are reused but wrapped in a new handler bound to this
                // configuration.
                fetchHandler = new d.l.a.v.g_2.b(fetchConfiguration, cached.a_5, cached.b, cached.c, cached.d_5, cached.e, cached.f, cached.g);
            } else {
                d.l.b.o_2 fetchoLogger = new d.l.b.o_2(fetchConfiguration.b, fetchConfiguration.q);
                d.l.a.v.j_2 resolver = new d.l.a.v.j_2(fetchConfiguration.b);
                d.l.a.s.f_2<d.l.a.s.e_2> downloadStore = fetchConfiguration.p;
                // A store is built only when the configuration carries none; here it always
                // carries null, so this branch always runs on a miss.
                if (downloadStore == null) {
                    Context storeContext = fetchConfiguration.a_5;
                    String gDANamespace = fetchConfiguration.b;
                    d.l.b.q fetchInterfaceHttpClientFactory2 = fetchConfiguration.h;
                    d.l.a.s.i.a[] ownedDownloadsFetchers = new d.l.a.s.i.a[]{new d.l.a.s.i.d_2(), new d.l.a.s.i.g_2(), new d.l.a.s.i.f_2(), new d.l.a.s.i.c(), new d.l.a.s.i.b(), new d.l.a.s.i.e_2()};
                    boolean ownedDownloads = fetchConfiguration.m;
                    Context clientContext = fetchConfiguration.a_5;
                    String userAgent2 = d.f.b.w.f_2.F(fetchConfiguration.a_5);
                    d.l.b.b storeClient = new d.l.b.b(clientContext, userAgent2);
                    downloadStore = new d.l.a.s.g_2(storeContext, gDANamespace, fetchInterfaceHttpClientFactory2, ownedDownloadsFetchers, resolver, ownedDownloads, storeClient);
                }
                d.l.a.s.h_2 fileServerDownloader = new d.l.a.s.h_2(downloadStore);
                d.l.a.y.a cache = new d.l.a.y.a(fileServerDownloader);
                d.l.a.t.b uriInfoStorage = new d.l.a.t.b(fetchConfiguration.b);
                d.l.a.y.b groupInfoStorage = new d.l.a.y.b(fetchConfiguration.b, cache);
                d.l.a.v.i_2 listenerCoordinator = new d.l.a.v.i_2(fetchConfiguration.b, groupInfoStorage, cache, d.l.a.v.g_2.c);
                fetchHandler = new d.l.a.v.g_2.b(fetchConfiguration, fetchoLogger, fileServerDownloader, cache, groupInfoStorage, d.l.a.v.g_2.c, uriInfoStorage, listenerCoordinator);
                // The parts are stored under fetchConfiguration.b so a later adapter with the same
                // key takes the cached branch above.
                d.l.a.v.g_2.b.put(fetchConfiguration.b, new d.l.a.v.g_2.a(fetchoLogger, fileServerDownloader, cache, groupInfoStorage, d.l.a.v.g_2.c, uriInfoStorage, listenerCoordinator, fetchHandler.d_5));
            }
            d.l.b.o_2 activeLogger = fetchHandler.g;
            // The counter c goes up only while flag b is clear, and only under the logger's own
            // lock.
            synchronized (activeLogger.a) {
                if (!activeLogger.b) {
                    ++activeLogger.c;
                }
            }
        }
        // fetch is built from the handler's parts once the shared lock is released.
        fetch = new d.l.a.v.c(fetchHandler.f.b, fetchHandler.f, fetchHandler.g, fetchHandler.k, fetchHandler.e, fetchHandler.f.h, fetchHandler.l, fetchHandler.h);

        // Runtime permission requests exist only from API 23. This throws ClassCastException if
        // the context is not an Activity. 100 is the request code the result will carry.
        if (Build.VERSION.SDK_INT >= 23) f.g.e.a.m((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);

        // A VmPolicy built with no detections replaces whatever VM policy the whole process had.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
    }

    /**
     * Returns the first index whose item has the same position field as items[position]. Because
     * items[position] matches itself, the result is never above position and -1 is never returned
     * for a valid index. For example, with positions [5, 7, 5], findPositionById(2) returns 0.
     */
    public final int findPositionById(int position) {
        int index = 0;
        while (index < items.size()) {
            if (items.get(index).position == items.get(position).position) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public long e(int position) {
        return items.get(position).position;
    }

    @Override
    public View d(int position, View convertView, ViewGroup parent) {
        position = findPositionById(position);
        // The token is read on every bind and captured in this row's click handler.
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

        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon takes weight 0.05 when there is a URL. Otherwise it keeps 0.1 but is hidden
        // with GONE.
        iconParams.weight = 0.1f;
        if (detail.url != null) {
            headerHolder.downloadIcon.setVisibility(View.VISIBLE);
            iconParams.weight = 0.05f;
            headerHolder.downloadIcon.setLayoutParams(iconParams);
        } else {
            headerHolder.downloadIcon.setLayoutParams(iconParams);
            headerHolder.downloadIcon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one left on a recycled view, so the
        // click always uses this row's detail and token.
        headerHolder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadEnabled) {
                    final String downloadUrl = new StringBuilder().append(RobotoTextView.ApiClient.getBaseUrl()).append("getAttachedFile?token=").append(token)
                            .append("&notification_id=").append(detail.position).toString();
                    int notificationId = detail.position;
                    String dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                    // The millisecond stamp keeps repeated downloads of one notification from
                    // reusing a name, for example notification-<millis>-42.pdf for id 42.
                    final String filePath = new StringBuilder().append(dir).append("/").append("notification-").append(System.currentTimeMillis()).append("-").append(notificationId).append(".pdf").toString();

                    d.l.a.p request = new d.l.a.p(downloadUrl, filePath);
                    request.n = d.l.a.n_2.HIGH;
                    request.o = d.l.a.m_2.ALL;
                    // Each click registers its own OpenFileListener tied to this file path.
                    fetch.a(new OpenFileListener(NotificationAdapter.this, filePath));
                    fetch.b(request, NotificationAdapter::onDownloadSuccess, NotificationAdapter::onDownloadError);
                }
            }
        });

        return convertView;
    }

    public static void onDownloadSuccess(d.l.a.p download) {

    }


    public static void onDownloadError(d.l.a.c error) {
        Log.d("ERROR MSG TAG", error.toString());
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The view is bound to the first item with a matching position field, not necessarily the
        // item at this index.
        position = findPositionById(position);
        final Detail detail = items.get(position);
        final ItemHolder itemHolder;
        View rowView = view;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.list_item_notification, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.layout = rowView.findViewById(R.id.notification_layout);
            itemHolder.layout.setVisibility(View.VISIBLE);
            itemHolder.textView = rowView.findViewById(R.id.notificationTitleTextView);
            rowView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) rowView.getTag();
        }

        // The title is rendered as HTML, so markup in it becomes styling.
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

    public static class HeaderHolder {
        public TextView titleView;
        public TextView dateView;
        public MaterialDesignIconsTextView downloadIcon;
    }
}
