// Stand-in for the map SDK's Projection: a linear projection around the map centre.
// Points are in pixels relative to the MapView's top-left corner, as in the real SDK; the
// view's centre is the status target and one pixel is 2^(18 - zoom) metres.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double METRES_PER_DEGREE = 111320.0;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double metresPerPixel() {
        return Math.pow(2, 18 - status.zoom);
    }

    private double metresPerDegreeLng() {
        return METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude));
    }

    /**
     * This is a flat approximation, so points far from the centre differ from the SDK's Mercator
     * projection.
     */
    public LatLng fromScreenLocation(Point p) {
        double dx = p.x - width / 2.0;
        double dy = p.y - height / 2.0;
        double mpp = metresPerPixel();
        return new LatLng(status.target.latitude - dy * mpp / METRES_PER_DEGREE,
                status.target.longitude + dx * mpp / metresPerDegreeLng());
    }

    public Point toScreenLocation(LatLng ll) {
        double mpp = metresPerPixel();
        double dx = (ll.longitude - status.target.longitude) * metresPerDegreeLng() / mpp;
        double dy = (status.target.latitude - ll.latitude) * METRES_PER_DEGREE / mpp;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }
}
