// Stand-in for Universal Image Loader's ImageLoadingListener under another name.
package imageloader.listener;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface LoadingListener extends ImageLoadingListener {
}
