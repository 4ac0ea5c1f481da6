// Stand-in for Universal Image Loader's ImageLoaderConfiguration under another name: its memory cache.
package imageloader;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public class LoaderConfiguration {
    public final MemoryCache memoryCache;

    LoaderConfiguration(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }
}
