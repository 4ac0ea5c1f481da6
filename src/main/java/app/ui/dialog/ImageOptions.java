/*
 * Defines two Universal Image Loader option sets once, when the class loads, and two methods that
 * display an image through the loader singleton using one set or the other. Both sets come from
 * one shared builder: defaultOptions must be built before the rounded displayer is set, and
 * roundedOptions is built after. The builder stays public and keeps the rounded displayer, so
 * anything built from it later is rounded unless its displayer is replaced.
 */
package app.ui.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixmera.android.edu720v1.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageOptions {

    final public static DisplayImageOptions.Builder optionsBuilder;
    final public static DisplayImageOptions defaultOptions;
    final public static DisplayImageOptions roundedOptions;

    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Decodes images scaled down by powers of two to fit the target view, which keeps bitmaps
        // smaller than full size.
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // Fades over 300 ms, but only for images loaded from the network; images from the disk or
        // memory cache appear without the fade.
        builder.displayer(new FadeInBitmapDisplayer(300, true, false, false));
        // The same placeholder is used for an empty address, while loading, and after a failed
        // load.
        builder.showImageForEmptyUri(R.drawable.default_image);
        builder.showImageOnLoading(R.drawable.default_image);
        builder.showImageOnFail(R.drawable.default_image);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        optionsBuilder = builder;
        // Built before the displayer is replaced, so the default set keeps the fade-in.
        defaultOptions = optionsBuilder.build();
        // The shared builder keeps the rounded displayer from here on
        optionsBuilder.displayer(new RoundedBitmapDisplayer(500));
        // Keeps every setting above except the displayer. The 500 px corner radius replaces the
        // fade, so rounded images do not fade in.
        roundedOptions = optionsBuilder.build();
    }

    /**
     * When the load runs out of memory, the loader's memory cache is cleared and the load is not
     * retried. A loader with no configuration throws IllegalStateException, which is not caught.
     */
    public static void displayImage(ImageView imageView, String uri, ImageLoadingListener loadingListener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            imageLoader.displayImage(uri, imageView, defaultOptions, loadingListener);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            imageLoader.clearMemoryCache();
        }
    }

    /**
     * Same loading and out-of-memory handling as displayImage, but uses roundedOptions.
     */
    public static void displayRoundedImage(ImageView imageView, String uri,
                                           ImageLoadingListener loadingListener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            imageLoader.displayImage(uri, imageView, roundedOptions, loadingListener);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            imageLoader.clearMemoryCache();
        }
    }
}
