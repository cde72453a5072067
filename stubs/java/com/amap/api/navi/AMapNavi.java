package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for AMap's navigation engine: its route planning is AMap's servers and its guidance a device.
 * Here routes are planned locally (interpolated points, great-circle length, time from the mode's speed)
 * and GPS guidance listens to Android's LocationManager, reporting arrival near the route's end.
 * Callbacks arrive on the main thread, as the SDK's do.
 */
public class AMapNavi {

    private static final int MULTIPLE_ROUTE = 16;
    private static final int FIRST_ROUTE_ID = 12;
    private static final String[] LABELS = {"推荐", "备选一", "备选二"};
    private static final int SEGMENTS = 10;
    private static final double ARRIVE_METRES = 50;
    private static final int GPS_NAVI = 1;

    private static AMapNavi instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int selectedRouteId;
    private boolean useInnerVoice;
    private int emulatorSpeed;
    private boolean travelView;
    private AMapTravelInfo travelInfo;
    private AMapNaviPath guidedPath;
    /**
     * Only arrival comes from these fixes: listeners never get onLocationChange, onNaviInfoUpdate
     * or guidance text from this stub, while the SDK reports position and progress all through
     * guidance.
     */
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (guidedPath == null) {
                return;
            }
            NaviLatLng end = guidedPath.getEndPoint();
            if (metres(location.getLatitude(), location.getLongitude(), end.getLatitude(), end.getLongitude()) <= ARRIVE_METRES) {
                stopNavi();
                post(l -> l.onArriveDestination());
            }
        }
    };

    private interface Call {
        void on(AMapNaviListener listener);
    }

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** Tears down the shared instance: stops guidance, drops listeners and paths. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance.paths.clear();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Own encoding: one bit per flag; multipleRoute asks for alternatives. */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean highSpeed, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (highSpeed ? 8 : 0) | (multipleRoute ? MULTIPLE_ROUTE : 0);
    }

    /** Plans from the last start point to the last end point (via points are not joined here). */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return plan(last(from), last(to), 40, (strategy & MULTIPLE_ROUTE) != 0 ? LABELS.length : 1);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return plan(from, to, 15, 1);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return plan(from, to, 5, 1);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) {
            return false;
        }
        selectedRouteId = id;
        return true;
    }

    /**
     * callbackText is ignored and the voice flag is only stored, so no spoken or text guidance
     * comes from this stub, where the SDK speaks with its own voice or sends the text to the
     * listener.
     */
    public void setUseInnerVoice(boolean useInnerVoice, boolean callbackText) {
        this.useInnerVoice = useInnerVoice;
    }

    /**
     * The speed is stored but used by nothing, since this stub runs no emulated guidance, where in
     * the SDK it sets the speed of the simulated trip.
     */
    public void setEmulatorNaviSpeed(int speed) {
        this.emulatorSpeed = speed;
    }

    /** Only GPS guidance (type 1) runs here: it follows device fixes until one comes near the route's end. */
    public boolean startNavi(final int naviType) {
        AMapNaviPath path = paths.get(selectedRouteId);
        // Any other type, the SDK's emulator mode among them, returns false here with no callback,
        // where the SDK would simulate travel along the route.
        if (naviType != GPS_NAVI || path == null) {
            return false;
        }
        guidedPath = path;
        try {
            locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, fixes, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: guidance runs but gets no fixes.
        }
        post(l -> l.onStartNavi(naviType));
        return true;
    }

    public void stopNavi() {
        if (guidedPath != null) {
            locationManager().removeUpdates(fixes);
            guidedPath = null;
        }
    }

    /**
     * Stored only for the read-back getters: planning and guidance here ignore both this flag and
     * the travel info.
     */
    public void setIsNaviTravelView(boolean travelView) {
        this.travelView = travelView;
    }

    public void setTravelInfo(AMapTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
    }

    // Read-back for tests: what guidance runs on.
    public int getSelectedRouteId() {
        return selectedRouteId;
    }

    public boolean isNaviRunning() {
        return guidedPath != null;
    }

    public boolean isNaviTravelView() {
        return travelView;
    }

    public AMapTravelInfo getTravelInfo() {
        return travelInfo;
    }

    private boolean plan(NaviLatLng from, NaviLatLng to, double kmh, int count) {
        if (from == null || to == null
                || (from.getLatitude() == to.getLatitude() && from.getLongitude() == to.getLongitude())) {
            final AMapCalcRouteResult failed = new AMapCalcRouteResult(new int[0]);
            post(l -> l.onCalculateRouteFailure(failed));
            return false;
        }
        paths.clear();
        int[] ids = new int[count];
        double dLat = to.getLatitude() - from.getLatitude();
        double dLng = to.getLongitude() - from.getLongitude();
        for (int k = 0; k < count; k++) {
            // Alternatives bow sideways, alternating sides, each further out: 0, +0.1, -0.2 of the chord.
            double bow = k * 0.1 * (k % 2 == 0 ? -1 : 1);
            List<NaviLatLng> coords = new ArrayList<>();
            double length = 0;
            for (int i = 0; i <= SEGMENTS; i++) {
                double t = (double) i / SEGMENTS;
                double side = bow * Math.sin(Math.PI * t);
                NaviLatLng p = new NaviLatLng(from.getLatitude() + dLat * t - dLng * side,
                        from.getLongitude() + dLng * t + dLat * side);
                if (i > 0) {
                    NaviLatLng q = coords.get(i - 1);
                    length += metres(q.getLatitude(), q.getLongitude(), p.getLatitude(), p.getLongitude());
                }
                coords.add(p);
            }
            ids[k] = FIRST_ROUTE_ID + k;
            paths.put(ids[k], new AMapNaviPath(LABELS[k], (int) Math.round(length),
                    (int) Math.round(length * 3.6 / kmh), coords));
        }
        selectedRouteId = ids[0];
        final AMapCalcRouteResult result = new AMapCalcRouteResult(ids);
        post(l -> l.onCalculateRouteSuccess(result));
        return true;
    }

    private static NaviLatLng last(List<NaviLatLng> points) {
        return points == null || points.isEmpty() ? null : points.get(points.size() - 1);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // Delivers on the main thread to the listeners registered at delivery time.
    private void post(final Call call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    call.on(l);
                }
            }
        });
    }
}
