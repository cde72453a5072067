/** Stand-in for AMap's location layer style: plain chainable settings, nothing is drawn. */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor;
    private int strokeColor;
    private int myLocationType;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
