// Stand-in for the map SDK's MapStatus: the map centre (target) and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        // An unset (null) target keeps the map's current centre; NaN zoom keeps the current zoom.
        public MapStatus build() {
            return new MapStatus(target, Float.NaN);
        }
    }
}
