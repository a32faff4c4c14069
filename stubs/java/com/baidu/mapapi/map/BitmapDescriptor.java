// Stand-in for the map SDK's BitmapDescriptor: remembers its source (a resource id or a View)
// instead of holding a rendered bitmap.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    // 0 when made from a View.
    public int getResourceId() {
        return resourceId;
    }

    // null when made from a resource.
    public View getView() {
        return view;
    }
}
