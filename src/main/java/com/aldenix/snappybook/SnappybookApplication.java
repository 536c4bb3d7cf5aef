/*
 * Runs once per process before any screen starts: Fresco and Universal Image Loader are set up
 * with their defaults, and FontAwesome is registered with Iconify. Screens that load images or
 * draw icons rely on this having run.
 */
package com.aldenix.snappybook;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises the image libraries and the icon font that the screens use before any of them starts.
 */
public class SnappybookApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Iconify.with(new FontAwesomeModule());
    }
}
