// Stand-in for Picasso's Dispatcher under its obfuscated name: holds the parts that Picasso 2.5.2 is built from.
package d.k.a;

import android.content.Context;
import android.os.Handler;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;

import java.util.concurrent.ExecutorService;

public class i_2 {

    public final ExecutorService service;
    public final Downloader downloader;

    public i_2(Context context, ExecutorService service, Handler mainHandler, Downloader downloader, Cache cache, b0 stats) {
        this.service = service;
        this.downloader = downloader;
    }
}
