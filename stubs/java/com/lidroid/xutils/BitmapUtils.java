// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapUtils loads an image URL into an ImageView,
// handing the work to Universal-Image-Loader (served).
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
    private boolean diskCache = true;

    public BitmapUtils(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCache = enabled;
        return this;
    }

    public <T extends View> void display(T view, String url) {
        // Non-ImageView views are skipped here; xUtils sets the loaded bitmap as their background.
        if (url == null || url.isEmpty() || !(view instanceof ImageView)) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(diskCache).build();
        ImageLoader.getInstance().displayImage(url, (ImageView) view, options);
    }
}
