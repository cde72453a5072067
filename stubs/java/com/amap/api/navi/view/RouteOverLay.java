package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

/** Stand-in for AMap's route overlay: draws the path's points as one polyline on the map stand-in. */
public class RouteOverLay {

    private final AMap aMap;
    private final AMapNaviPath path;
    private Polyline polyline;
    private boolean trafficLine;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions();
        for (NaviLatLng p : path.getCoordList()) {
            options.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        polyline = aMap.addPolyline(options);
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * Stored but unused: the single polyline is never split or coloured by traffic as the SDK's
     * overlay does.
     */
    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }
}
