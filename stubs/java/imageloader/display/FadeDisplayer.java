// Stand-in for Universal Image Loader's FadeInBitmapDisplayer under another name.
package imageloader.display;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class FadeDisplayer extends FadeInBitmapDisplayer {
    public FadeDisplayer(int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(durationMillis, fromNetwork, fromDisk, fromMemory);
    }
}
