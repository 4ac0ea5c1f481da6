// Stand-in for Picasso's Stats under its obfuscated name; Picasso 2.5.2 keeps its own.
package d.k.a;

import com.squareup.picasso.Cache;

public class b0 {

    public final Cache cache;

    public b0(Cache cache) {
        this.cache = cache;
    }
}
