// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name, handing on to UIL 1.9.5.
package d.i.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** getInstance(). */
    public static d_2 c() {
        return INSTANCE;
    }

    /** isInited(). */
    public boolean e() {
        return ImageLoader.getInstance().isInited();
    }

    /** init(configuration). */
    public void d(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }
}
