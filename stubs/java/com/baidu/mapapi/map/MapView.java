// Stand-in for the map SDK's MapView: a plain FrameLayout with a light background that owns one BaiduMap.
// It draws no tiles, markers or info windows; the map state lives in BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    // Nothing is drawn, so there is nothing to pause, resume or release.
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    // No zoom controls are drawn.
    public void showZoomControls(boolean show) {
    }
}
