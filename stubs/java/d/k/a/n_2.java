// Stand-in for Picasso's LruCache under its obfuscated name, handing on to Picasso 2.5.2's LruCache.
package d.k.a;

import android.content.Context;

import com.squareup.picasso.LruCache;

public class n_2 extends LruCache {

    public n_2(Context context) {
        super(context);
    }
}
