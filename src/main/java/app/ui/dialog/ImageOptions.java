package app.ui.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixmera.android.edu720v1.R;

import imageloader.DisplayOptions;
import imageloader.ImageFetcher;
import imageloader.LoaderConfiguration;
import imageloader.display.FadeDisplayer;
import imageloader.display.RoundedCornerDisplayer;
import imageloader.listener.LoadingListener;
import imageloader.scale.ScaleMode;

/**
 * Shared image-loader display options. Both option sets use the same placeholder for empty,
 * loading and failed images, and both cache on disk and in memory.
 */
public class ImageOptions {

    final public static DisplayOptions.Builder optionsBuilder;
    final public static DisplayOptions defaultOptions;
    final public static DisplayOptions roundedOptions;

    static {
        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.scaleType = ScaleMode.IN_SAMPLE_POWER_OF_2;
        builder.displayer = new FadeDisplayer(300, true, false, false);
        builder.emptyUriImage = R.drawable.default_image;
        builder.loadingImage = R.drawable.default_image;
        builder.failImage = R.drawable.default_image;
        builder.cacheOnDisk = true;
        builder.cacheInMemory = true;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.decodingOptions.inPreferredConfig = config;
        optionsBuilder = builder;
        // defaultOptions is built while the fade displayer is set. roundedOptions differs from it
        // only in the displayer.
        defaultOptions = optionsBuilder.build();
        // The shared builder keeps the rounded displayer from here on
        optionsBuilder.displayer = new RoundedCornerDisplayer(500);
        roundedOptions = optionsBuilder.build();
    }

    /**
     * When the load runs out of memory, the loader's memory cache is cleared and the load is not
     * retried. The IllegalStateException is raised only on this path, and only when the loader has
     * no configuration.
     */
    public static void displayImage(ImageView imageView, String uri, LoadingListener loadingListener) {
        ImageFetcher imageLoader = ImageFetcher.getInstance();
        try {
            imageLoader.displayImage(uri, imageView, defaultOptions, loadingListener);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LoaderConfiguration engine = imageLoader.configuration;
            if (engine == null) {
                throw new IllegalStateException("ImageLoader must be init with configuration before using");
            }
            engine.memoryCache.clear();
        }
    }

    /**
     * Uses the rounded-corner options and the same out-of-memory handling as displayImage.
     */
    public static void displayRoundedImage(ImageView imageView, String uri,
                                           LoadingListener loadingListener) {
        ImageFetcher imageLoader = ImageFetcher.getInstance();
        try {
            imageLoader.displayImage(uri, imageView, roundedOptions, loadingListener);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LoaderConfiguration engine = imageLoader.configuration;
            if (engine == null) {
                throw new IllegalStateException("ImageLoader must be init with configuration before using");
            }
            engine.memoryCache.clear();
        }
    }
}
