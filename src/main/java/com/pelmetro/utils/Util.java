/*
 * Two static helpers: one-time setup of the shared Universal-Image-Loader with memory and disk
 * caching as every image's default options, and a gallery listing handed straight to
 * SelectPicsActivity.
 */
package com.pelmetro.utils;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelmetro.SelectPicsActivity;

import java.util.ArrayList;

/**
 * App-wide helpers.
 */
public class Util {

    /** Sets up Universal-Image-Loader with memory and disk caches. */
    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
        // init runs only on the first call; later calls build a configuration and drop it, so the
        // options cannot be changed here once set up.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(config);
        }
    }

    /** The paths of the device's photos, newest first. */
    public static ArrayList<String> getGalleryPhotos(Activity act) {
        return SelectPicsActivity.getGalleryPhotos(act);
    }
}
