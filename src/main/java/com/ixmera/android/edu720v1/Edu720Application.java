/*
 * Initializes the shared Universal Image Loader singleton with its default configuration, once per
 * process, in onCreate before any activity is created.
 */
package com.ixmera.android.edu720v1;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's process: sets up the image loader before any screen starts, so each screen that shows
 * pictures finds it ready however it was started.
 */
public class Edu720Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // isInited prevents a second init call on the singleton.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
