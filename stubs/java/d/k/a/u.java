// Stand-in for Picasso (com.squareup.picasso.Picasso) under its obfuscated name, handing on to Picasso 2.5.2.
package d.k.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestHandler;

import java.util.List;

public class u {

    /** The shared instance (singleton). */
    public static volatile u p;

    /** The main-thread handler (HANDLER). */
    public static final Handler o = new Handler(Looper.getMainLooper());

    /** RequestTransformer; a = IDENTITY. */
    public interface f_2 extends Picasso.RequestTransformer {
        f_2 a = Picasso.RequestTransformer.IDENTITY::transformRequest;
    }

    /** The Picasso 2.5.2 instance doing the work. */
    public final Picasso picasso;

    public u(Context context, i_2 dispatcher, Cache cache, Picasso.Listener listener, f_2 transformer,
             List<RequestHandler> requestHandlers, b0 stats, Bitmap.Config config, boolean indicators, boolean logging) {
        Picasso.Builder builder = new Picasso.Builder(context).downloader(dispatcher.downloader)
                .executor(dispatcher.service).memoryCache(cache).requestTransformer(transformer)
                .indicatorsEnabled(indicators).loggingEnabled(logging);
        if (listener != null) {
            builder.listener(listener);
        }
        if (requestHandlers != null) {
            for (RequestHandler handler : requestHandlers) {
                builder.addRequestHandler(handler);
            }
        }
        if (config != null) {
            builder.defaultBitmapConfig(config);
        }
        picasso = builder.build();
    }
}
