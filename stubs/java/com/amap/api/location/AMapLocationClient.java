/**
 * Stand-in for AMap's location client: AMap locates through the device, so this hands on to
 * Android's LocationManager (GPS provider) and adds the nearest place of the place list.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.help.PlaceList;

public class AMapLocationClient {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationManager manager;
    private LocationListener gps; // non-null while started

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("call updatePrivacyShow and updatePrivacyAgree with true before building AMapLocationClient");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final AMapLocation failure = new AMapLocation(ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onLocationChanged(failure);
                }
            });
            return;
        }
        final LocationListener l = new LocationListener() {
            @Override
            public void onLocationChanged(Location fix) {
                if (gps != this) return;
                if (option.isOnceLocation()) stopLocation();
                PlaceList.Place place = option.isNeedAddress() ? PlaceList.nearest(fix.getLatitude(), fix.getLongitude()) : null;
                if (listener != null) listener.onLocationChanged(new AMapLocation(fix, place));
            }
        };
        gps = l;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is asked here, unlike AMap, whose high-accuracy mode also locates
        // by network.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f, l, Looper.getMainLooper());
        final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onLocationChanged(last);
                }
            });
        }
    }

    public void stopLocation() {
        if (gps != null) {
            manager.removeUpdates(gps);
            gps = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
