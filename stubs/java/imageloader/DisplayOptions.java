// Stand-in for Universal Image Loader's DisplayImageOptions (and its Builder) under another name, handing on to UIL 1.9.5.
package imageloader;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class DisplayOptions {
    final DisplayImageOptions options;

    DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        public ImageScaleType scaleType;
        public BitmapDisplayer displayer;
        public int emptyUriImage;
        public int loadingImage;
        public int failImage;
        public boolean cacheOnDisk;
        public boolean cacheInMemory;
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        public DisplayOptions build() {
            return new DisplayOptions(new DisplayImageOptions.Builder()
                    .imageScaleType(scaleType)
                    .displayer(displayer)
                    .showImageForEmptyUri(emptyUriImage)
                    .showImageOnLoading(loadingImage)
                    .showImageOnFail(failImage)
                    .cacheOnDisk(cacheOnDisk)
                    .cacheInMemory(cacheInMemory)
                    .decodingOptions(decodingOptions)
                    .build());
        }
    }
}
