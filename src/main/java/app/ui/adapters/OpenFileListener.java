/*
 * Opens a finished download in another app. The listener stores the notification adapter, for its
 * context, and the path where the file was saved. On completion it picks a MIME type from the file
 * extension, builds a content URI for that path through the app's file provider, and starts a view
 * intent for it.
 */
package app.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.util.List;

/**
 * Listener for a single download. Only onCompleted(...) acts; it opens the file saved at filePath.
 */
public class OpenFileListener implements FetchListener {
    public final String filePath;
    public final NotificationAdapter adapter;


    public OpenFileListener(NotificationAdapter adapter, String filePath) {
        this.adapter = adapter;
        this.filePath = filePath;
    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {

    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {

    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

    }

    @Override
    public void e(Download download) {

    }

    @Override
    public void h(Download download) {

    }

    @Override
    public void j(Download download) {

    }

    @Override
    public void m(Download download) {

    }

    @Override
    public void onCompleted(Download download) {
        // The download argument is not read, so the file opened is always the one fixed at
        // construction.
        final File file = new File(filePath);
        // For notification-<millis>-42.pdf the extension is pdf. When no type is known for the
        // extension, the fallback below is used.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        if (mimeType == null) {
            mimeType = "*/*";
        }
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

        final Uri fileUri;
        // The authority is the package name plus ".fileprovider". A provider with that authority
        // must cover the file's directory, or building the URI fails.
        fileUri = FileProvider.getPathStrategy(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".fileprovider").getUriForFile(file);

        // The read grant lets the receiving app open the content URI; NO_HISTORY keeps the viewer
        // off the back stack once it is left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(fileUri, mimeType);

        try {
            // Failures such as no app for the type are caught and only logged.
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            Log.d("EXCEPTION", e.getMessage());
        }
    }

    @Override
    public void q(Download download) {

    }

    @Override
    public void v(Download download) {

    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork) {

    }
}
