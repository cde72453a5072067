/** Stand-in for AMap's UI settings: plain state, nothing is drawn. */
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean gestureScaleByMapCenter;
    private int logoBottomMargin;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setGestureScaleByMapCenter(boolean byCenter) {
        gestureScaleByMapCenter = byCenter;
    }

    public void setLogoBottomMargin(int pixels) {
        logoBottomMargin = pixels;
    }
}
