// Stand-in for Universal Image Loader's RoundedBitmapDisplayer under another name.
package imageloader.display;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RoundedCornerDisplayer extends RoundedBitmapDisplayer {
    public RoundedCornerDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
