// Stand-in for Picasso's OkHttp3Downloader under its obfuscated name, handing on to Picasso 2.5.2's UrlConnectionDownloader.
package d.k.a;

import android.content.Context;

import com.squareup.picasso.UrlConnectionDownloader;

public class t extends UrlConnectionDownloader {

    public t(Context context) {
        super(context);
    }
}
