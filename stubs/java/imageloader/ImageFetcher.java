// Stand-in for Universal Image Loader's ImageLoader under another name, handing on to UIL 1.9.5's singleton.
package imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import imageloader.listener.LoadingListener;

public class ImageFetcher {
    /** Null until the loader has been initialised with a configuration. */
    public final LoaderConfiguration configuration;
    private final ImageLoader loader;

    private ImageFetcher(ImageLoader loader) {
        this.loader = loader;
        this.configuration = loader.isInited() ? new LoaderConfiguration(loader.getMemoryCache()) : null;
    }

    public static ImageFetcher getInstance() {
        return new ImageFetcher(ImageLoader.getInstance());
    }

    public void displayImage(String uri, ImageView imageView, DisplayOptions options, LoadingListener listener) {
        loader.displayImage(uri, imageView, options.options, listener);
    }
}
