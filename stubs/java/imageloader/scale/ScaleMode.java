// Stand-in for Universal Image Loader's ImageScaleType under another name.
package imageloader.scale;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ScaleMode {
    public static final ImageScaleType IN_SAMPLE_POWER_OF_2 = ImageScaleType.IN_SAMPLE_POWER_OF_2;

    private ScaleMode() {
    }
}
