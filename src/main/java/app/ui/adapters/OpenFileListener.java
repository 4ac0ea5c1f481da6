package app.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import d.l.a.a;
import d.l.a.j_2;

import java.io.File;
import java.util.List;

/**
 * Listener for a single download. Only t(...) acts; it opens the file saved at filePath.
 */
public class OpenFileListener implements j_2 {
    public final String filePath;
    public final NotificationAdapter adapter;


    public OpenFileListener(NotificationAdapter adapter, String filePath) {
        this.adapter = adapter;
        this.filePath = filePath;
    }

    @Override
    public void a(a download, List<? extends d.l.b.c> blocks, int count) {
    }

    @Override
    public void b(a download, long amount, long total) {

    }

    @Override
    public void c(a download, d.l.a.c error, Throwable throwable) {

    }

    @Override
    public void d(a download, d.l.b.c block, int count) {

    }

    @Override
    public void e(a download) {

    }

    @Override
    public void h(a download) {

    }

    @Override
    public void j(a download) {

    }

    @Override
    public void m(a download) {

    }

    @Override
    public void t(a download) {
        final File file = new File(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        if (mimeType == null) {
            mimeType = "*/*";
        }
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

        final Uri fileUri;
        // The file is shared through a content URI whose authority is the package name plus
        // ".fileprovider".
        fileUri = FileProvider.getPathStrategy(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".fileprovider").getUriForFile(file);

        // NO_HISTORY keeps the viewer out of the back stack. GRANT_READ_URI_PERMISSION lets the
        // receiving app read the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(fileUri, mimeType);

        // Failures to start a viewer, such as no app handling the type, are logged rather than
        // thrown.
        try {
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            Log.d("EXCEPTION", e.getMessage());
        }
    }

    @Override
    public void q(a download) {

    }

    @Override
    public void v(a download) {

    }

    @Override
    public void w(a download, boolean enabled) {

    }
}
