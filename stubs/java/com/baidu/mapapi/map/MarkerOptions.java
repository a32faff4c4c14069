// Stand-in for the map SDK's MarkerOptions: chained setters for a Marker (period defaults to 20).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    private String title;
    private int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.extraInfo = extraInfo;
        m.title = title;
        m.period = period;
        return m;
    }
}
