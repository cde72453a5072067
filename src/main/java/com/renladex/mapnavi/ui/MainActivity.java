package com.renladex.mapnavi.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.app.BaseNoTitleActivity;
import com.renladex.mapnavi.util.ChaPinFactory;
import com.renladex.mapnavi.util.CommonDataCacheUtils;
import com.renladex.mapnavi.util.JiliFactory;
import com.renladex.mapnavi.util.LocationPermissionUtils;
import com.renladex.mapnavi.util.StatusBarUtil;
import com.renladex.mapnavi.util.dialog.PermissionHintDialog;
import com.renladex.mapnavi.util.dialog.ToastDialog;
import com.renladex.mapnavi.util.map.AmapLocationUtil;

/**
 * Home map screen. Most map, camera and geocode callbacks are deliberately empty.
 */
public class MainActivity extends BaseNoTitleActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        LocationSource, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private LatLng currentLatLng;
    private GeocodeSearch geocoderSearch;
    private LinearLayout layoutSearch;


    /**
     * Privacy consent is reported to AMap before any map, location or search object is created,
     * because the SDK requires this before those clients are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AMapLocationClient.updatePrivacyShow(mContext,true,true);
        AMapLocationClient.updatePrivacyAgree(mContext,true);
        mapView = findViewById(R.id.map);
        // The saved state must reach MapView before getMap. The same applies to onResume,
        // onSaveInstanceState and onDestroy, which are all forwarded to the map.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // If the constructor throws, geocoderSearch stays null.
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);
        aMap.setOnCameraChangeListener(this);
        // initViews must run before bindClickListeners, because it assigns the views and
        // amapLocationUtil that the listeners use.
        initViews();
        updateStatusBarStyle();
        bindClickListeners();
        // The interstitial is built only when this cached flag is set. Otherwise chaPinFactory
        // stays null.
        if (CommonDataCacheUtils.getBoolean("HomePageWindowA_bool",false)){
            chaPinFactory = new ChaPinFactory(this,1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        aMap.clear();
        amapLocationUtil.destroyLocation();
        if (permissionHintDialog!=null){
            permissionHintDialog.dismiss();
        }
        if (chaPinFactory!=null) {
            chaPinFactory.destroy();
        }
        if (mJiliFactory!=null) {
            mJiliFactory.destroy();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Only request code 1002 is handled, and only the first permission's result is checked; an
     * interrupted request has none and counts as refused. When it is granted, the click saved in
     * currentClickType is replayed. The hint dialog is dismissed either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LocationPermissionUtils.REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performLocationAction(currentClickType);
            }
            if (permissionHintDialog != null)
                permissionHintDialog.dismiss();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }
    /**
     * From API 23 on, location starts and the click is acted on only when permission is already
     * granted. Otherwise the click is replayed from onRequestPermissionsResult.
     */
    public final void performLocationAction(int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            amapLocationUtil.startLocation();
        } else {
            boolean isGranted = LocationPermissionUtils.checkAndRequestPermission(this, this);
            if (isGranted) {
                amapLocationUtil.startLocation();
                if (type == clickTypeNav || type == clickTypeSearch) {
                    startActivity(new Intent(mContext, SelectAddressActivity.class));
                } else if (type == clickTypeLocation && currentLatLng != null) {
                    // currentLatLng is the last fix set in onMyLocationChange; before the first
                    // there is nothing to recentre on.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(currentLatLng);
                    aMap.moveCamera(cameraUpdate);
                }
            }
        }
    }
    private ImageView ivPosition;
    private ImageView ivChangeMap;
    private ImageView ivSetting;
    private LocationManager mLocationManager;
    /**
     * Click codes: 1 navigate, 2 locate, 3 search. currentClickType starts at 0, meaning no click
     * yet.
     */
    private int clickTypeNav = 1;
    private int clickTypeLocation = 2;
    private int clickTypeSearch = 3;

    private ImageView ivNav;
    private PermissionHintDialog permissionHintDialog;
    /**
     * The type is saved first so a later permission result can replay it. Without permission, a
     * hint dialog is shown first, and agreeing goes through performLocationAction. Navigate and
     * search both open SelectAddressActivity.
     */
    public final void handleClickType(final int type) {
        currentClickType = type;
        if (!LocationPermissionUtils.hasLocationPermission(mContext)) {
            permissionHintDialog = new PermissionHintDialog(mContext, new PermissionHintDialog.onPrivacyDialog() {
                @Override
                public void onAgree() {
                    performLocationAction(type);
                }

            });
            permissionHintDialog.show();
        } else {
            if (type == clickTypeNav) {
                startActivity(new Intent(mContext, SelectAddressActivity.class));
            } else if (type == clickTypeLocation) {
                performLocationAction(clickTypeLocation);
            } else if (type == clickTypeSearch) {
                startActivity(new Intent(mContext, SelectAddressActivity.class));
            }
        }
    }



    /**
     * Satellite imagery is dark, so it gets light status-bar text. Every other map type gets dark
     * text.
     */
    public final void updateStatusBarStyle() {
        if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE)
            StatusBarUtil.setStatusBarDarkText(this, false);
        else
            StatusBarUtil.setStatusBarDarkText(this, true);
    }

    private int currentClickType = 0;

    public final void bindClickListeners() {
        ivNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the reward flag is set, navigation waits for the rewarded ad.
                // handleClickType runs only from onRewarded.
                if (CommonDataCacheUtils.getBoolean("RewardA_bool",false)){
                    initRewardAd();
                }else {
                    handleClickType(clickTypeNav);
                }
            }
        });

        ivPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickType(clickTypeLocation);
            }
        });

        ivChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the map type changes, the status bar is recolored by the same rule as
                // updateStatusBarStyle.
                amapLocationUtil.switchMapType();
                if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE)
                    StatusBarUtil.setStatusBarDarkText(MainActivity.this, false);
                else
                    StatusBarUtil.setStatusBarDarkText(MainActivity.this, true);
            }
        });

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search bar uses the navigate code, so it follows the same reward and
                // permission path as the nav button.
                if (CommonDataCacheUtils.getBoolean("RewardA_bool",false)){
                    initRewardAd();
                }else {
                    handleClickType(clickTypeNav);
                }
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map stops the camera from following the user.
                followMove = false;
            }
        });
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every fix updates currentLatLng. The camera moves only while followMove is true.
                double currentLatitude = location.getLatitude();
                double currentLongitude = location.getLongitude();
                currentLatLng = new LatLng(currentLatitude, currentLongitude);
                if (followMove) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                }
            }
        });
    }


    public final void initViews() {
        // amapLocationUtil is created only when the map exists.
        if (aMap != null)
            amapLocationUtil = new AmapLocationUtil(mContext, aMap);
        ivNav = findViewById(R.id.iv_home_nav);
        ivPosition = findViewById(R.id.iv_home_location);
        ivChangeMap =  findViewById(R.id.iv_home_change_map);
        ivSetting =  findViewById(R.id.iv_home_setting);
        layoutSearch =  findViewById(R.id.layout_search);
    }


    private MapView mapView;
    private AMap aMap;
    //显示地图需要的变量
    private AmapLocationUtil amapLocationUtil;                       //地图定位模式
    private boolean followMove;               //是否跟随移动

    private ToastDialog toastDialog;
    private ChaPinFactory chaPinFactory;
    private JiliFactory mJiliFactory;

    /**
     * Each call destroys the previous JiliFactory and builds a new one. The loading dialog is
     * created once and reused: shown on load start and dismissed on load finish.
     */
    public final void initRewardAd() {
        if (mJiliFactory != null) {
            mJiliFactory.destroy();
        }
        mJiliFactory = new JiliFactory(this, 0, new JiliFactory.JiLiAdCallBack() {
            @Override
            public void onRewarded() {
                handleClickType(clickTypeNav);
            }

            @Override
            public void onLoadFinish() {
                if (toastDialog != null) {
                    toastDialog.dismiss();
                }
            }

            @Override
            public void onLoadStart() {
                if (toastDialog == null) {
                    toastDialog = new ToastDialog(getContext());
                }
                toastDialog.show();
            }
        });
    }
}
