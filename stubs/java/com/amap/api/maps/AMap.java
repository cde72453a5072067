/**
 * Stand-in for AMap's map: the real one is a native renderer. This keeps plain state (type,
 * traffic, camera, markers, polylines, listeners, location layer) and draws nothing.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    // AMap's default view: Beijing, zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;

    OnMapLoadedListener mapLoadedListener;
    /**
     * This and the map-click listener are stored but never called here, unlike AMap, which calls
     * them on taps.
     */
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    private final LocationSource.OnLocationChangedListener locationLayer = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
        }
    };

    AMap() {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Nothing is animated: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every added marker, unlike AMap, which returns only those in the visible screen
     * area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** The drawn polylines (live list: Polyline.remove takes itself out of it). */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turning on activates the location source; its fixes become getMyLocation(). */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(locationLayer);
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }
}
