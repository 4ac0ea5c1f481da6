// Stand-in for Picasso's RequestCreator under its obfuscated name, handing on to Picasso 2.5.2.
package d.k.a;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class y {

    private final RequestCreator request;

    public y(u picasso, Uri uri, int resourceId) {
        request = resourceId != 0 ? picasso.picasso.load(resourceId) : picasso.picasso.load(uri);
    }

    /** into(ImageView, Callback). */
    public void a(ImageView target, Callback callback) {
        request.into(target, callback);
    }
}
