/**
 * Stand-in for AMap's map view: the real one hosts a native renderer. This holds one AMap, draws
 * nothing, reports the map loaded once after it is first shown and hands touches to the map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap();
    private boolean resumed;
    private boolean loaded;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (c != null) map.restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2]));
    }

    public void onResume() {
        resumed = true;
        if (loaded) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!resumed || loaded) return;
                loaded = true;
                if (map.mapLoadedListener != null) map.mapLoadedListener.onMapLoaded();
            }
        });
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Only target and zoom are saved, since this CameraPosition stub has no tilt or bearing, which
     * the SDK's camera position also holds.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom});
    }

    public void onDestroy() {
        resumed = false;
        map.setMyLocationEnabled(false);
        map.clear();
    }

    /** Like the real map, takes the whole gesture and tells the map's touch listener. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) map.mapTouchListener.onTouch(event);
        super.dispatchTouchEvent(event);
        return true;
    }
}
