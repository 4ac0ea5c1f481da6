package app.edu.common.core.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image helpers on Universal Image Loader, which the screen initialises first.
 */
public class ImageUtils {

    /**
     * Loads the picture at url into imageView; null options take the loader's defaults.
     */
    public static void loadImage(ImageView imageView, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
