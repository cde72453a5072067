/*
 * Turns intent extras (travel mode, route id, start and end points) into a route calculation on
 * the AMap navigation engine, and starts guidance once the engine reports success. The path runs
 * onCreate → setupNavi/initNavi → readIntentExtras → calculateRoute, then the asynchronous
 * onCalculateRouteSuccess callback → startNavigation. naviType and selectPathId are stored when
 * extras are read and used again by that callback. Emulator end, arrival and the view's cancel
 * button all go through exitNavi. The lifecycle overrides forward to the navigation view and, on
 * destroy, stop the engine and unregister the listener.
 */
package com.renladex.mapnavi.ui;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.app.BaseNoTitleActivity;
import com.renladex.mapnavi.util.LogUtil;
import com.renladex.mapnavi.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类     名 : NavigationActivity
 * 描     述 : 地图导航界面
 */
public class NavigationActivity extends BaseNoTitleActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Set in initNavi; calculateRoute, startNavigation and the callbacks use it without null
     * checks, relying on onCreate having returned early when it is null.
     */
    private AMapNavi mAMapNavi;
    /**
     * Bound in onCreate; onPause and onSaveInstanceState call it without a null check, so they
     * assume onCreate got this far.
     */
    private AMapNaviView mAMapNaviView;

    /**
     * Start and end lists for calculateDriveRoute, created lazily on the first MODE_CAR
     * calculation and appended to on each one.
     */
    private List<NaviLatLng> mStartList;
    private List<NaviLatLng> mEndList;
    // 起点终点坐标
    private LatLonPoint latLonPointStart, latLonPointEnd;

    // 具体模式
    private String naviType;

    /**
     * Route id chosen for guidance; it is held here until onCalculateRouteSuccess passes it to
     * selectRouteId.
     */
    private int selectPathId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        mAMapNaviView = findViewById(R.id.navi_view_nav);
        // The view gets the saved state before setupNavi reads and rewrites its view options.
        mAMapNaviView.onCreate(savedInstanceState);
        setupNavi();
        // Without the engine there is nothing to calculate or guide, so the screen closes.
        if (mAMapNavi == null) {
            finish();
            return;
        }

        // Extras are read only once the engine exists, because readIntentExtras goes straight into
        // calculateRoute.
        readIntentExtras();
    }

    /**
     * Stores naviType for the switch in calculateRoute and for startNavigation; naviType must be
     * present, since a String switch throws NullPointerException on null.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        naviType = intent.getStringExtra("naviType");
        // Falls back to 12 when the caller sends no "pathId".
        selectPathId= intent.getIntExtra("pathId", 12);

        // calculateRoute dereferences both points in every mode, so both extras must be supplied.
        latLonPointStart = intent.getParcelableExtra("latLonPointStart");
        latLonPointEnd = intent.getParcelableExtra("latLonPointEnd");
        // 路径计算
        calculateRoute(naviType);
    }

    public final void setupNavi() {
        initNavi();
    }
    /**
     * Registers this activity for engine and view callbacks and configures voice, emulator speed
     * and view options. If AMapException is thrown, it is printed and mAMapNavi may stay null,
     * which closes the screen in onCreate.
     */
    public final void initNavi() {
        try {
            mAMapNavi = AMapNavi.getInstance(this);
            mAMapNavi.addAMapNaviListener(this);
            mAMapNaviView.setAMapNaviViewListener(this);
            // 设置语音播报及模拟导航的行车速度
            mAMapNavi.setUseInnerVoice(true, true);
            // startNavigation sets the emulator speed to 20 before starting, so this 75 only holds
            // until then.
            mAMapNavi.setEmulatorNaviSpeed(75);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // The view options are set outside the try, so they are applied even when obtaining the
        // engine failed.
        AMapNaviViewOptions viewOptions = mAMapNaviView.getViewOptions();
        viewOptions.setAfterRouteAutoGray(true);
        viewOptions.setMapStyle(MapStyle.AUTO, "");
        viewOptions.setLayoutVisible(true);
        viewOptions.setSettingMenuEnabled(true);
        // The later call wins, so the settings menu ends up disabled.
        viewOptions.setSettingMenuEnabled(false);
        mAMapNaviView.setViewOptions(viewOptions);


    }

    /**
     * Converts both LatLonPoint fields into NaviLatLng (latitude, longitude) and starts one of
     * three engine calculations. The result arrives later through the listener callbacks. Any mode
     * other than the three listed matches no case, so nothing is calculated and navigation never
     * starts.
     */
    public void calculateRoute(String naviType) {
        switch (naviType) {
            case "MODE_WALK":
                NaviLatLng naviLatLngStart = new NaviLatLng(latLonPointStart.getLatitude(), latLonPointStart.getLongitude());
                NaviLatLng naviLatLngEnd = new NaviLatLng(latLonPointEnd.getLatitude(), latLonPointEnd.getLongitude());
                mAMapNavi.calculateWalkRoute(naviLatLngStart, naviLatLngEnd);
                break;
            case "MODE_RIDE":
                NaviLatLng naviLatLngStartRide = new NaviLatLng(latLonPointStart.getLatitude(), latLonPointStart.getLongitude());
                NaviLatLng naviLatLngEndRide = new NaviLatLng(latLonPointEnd.getLatitude(), latLonPointEnd.getLongitude());
                mAMapNavi.calculateRideRoute(naviLatLngStartRide, naviLatLngEndRide);
                break;
            case "MODE_CAR":
                try {
                    // 驾车路径规划策略
                    int strategy = mAMapNavi.strategyConvert(true, false, false, true, true);
                    if (mStartList == null) {
                        mStartList = new ArrayList<>();
                    }
                    if (mEndList == null) {
                        mEndList = new ArrayList<>();
                    }
                    NaviLatLng naviLatLngStartDrive = new NaviLatLng(latLonPointStart.getLatitude(), latLonPointStart.getLongitude());
                    NaviLatLng naviLatLngEndDrive = new NaviLatLng(latLonPointEnd.getLatitude(), latLonPointEnd.getLongitude());
                    // 仅支持一个起点
                    mStartList.add(naviLatLngStartDrive);
                    mEndList.add(naviLatLngEndDrive);
                    // No waypoints are passed; the strategy from strategyConvert picks the driving
                    // preference.
                    mAMapNavi.calculateDriveRoute(mStartList, mEndList, null, strategy);
                } catch (Exception e) {
                    // Any exception while building the drive request is printed and swallowed,
                    // leaving no route calculated.
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Reached only from onCalculateRouteSuccess, so naviType is already known to be non-null here.
     * The route is selected before startNavi so guidance follows mPathId. Ride maps to travel info
     * 2 and walk to 3, both with the travel view on; every other mode gets 1 with the travel view
     * off.
     */
    public final void startNavigation(String naviType, int mPathId) {
        mAMapNavi.setEmulatorNaviSpeed(20);
        // 设置使用哪条规划路线开启导航
        mAMapNavi.selectRouteId(mPathId);
        mAMapNavi.startNavi(1);

        if (naviType.equals("MODE_RIDE")) {
            mAMapNavi.setIsNaviTravelView(true);
            mAMapNavi.setTravelInfo(new AMapTravelInfo(2));
        } else if (naviType.equals("MODE_WALK")) {
            mAMapNavi.setIsNaviTravelView(true);
            mAMapNavi.setTravelInfo(new AMapTravelInfo(3));
        } else {
            mAMapNavi.setTravelInfo(new AMapTravelInfo(1));
            mAMapNavi.setIsNaviTravelView(false);
        }
    }

    /**
     * Stops guidance and closes the screen; does nothing when the engine was never obtained.
     */
    public final void exitNavi() {
        if (null != mAMapNavi) {
            mAMapNavi.stopNavi();
            this.finish();
        }
    }

    // ---------------------------AMapNaviListener回调接口---------------------------

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int type, String s) {

    }


    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {
        LogUtil.log("结束模拟导航: ");
        // When the emulated drive ends, the screen closes as it does on arrival.
        exitNavi();
    }

    @Override
    public void onArriveDestination() {
        LogUtil.log("-----onArriveDestination");
        exitNavi();
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }


    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfoArray, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // The only route into startNavigation; it uses the mode and route id stored by
        // readIntentExtras.
        startNavigation(naviType, selectPathId);
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Left empty, so starting guidance depends only on the AMapCalcRouteResult overload.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }


    // ------------------------AMapNaviViewListener回调接口----------------------

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // The view's cancel action stops the engine and finishes the activity through exitNavi.
        exitNavi();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int mapType) {
        // Map type 4 switches the status bar mode on; every other type switches it off.
        if (mapType == 4) {
            StatusBarUtil.setStatusBarMode(this, true);
        } else {
            StatusBarUtil.setStatusBarMode(this, false);
        }
    }

    @Override
    public void onNaviViewShowMode(int naviModel) {

    }


    // 生命周期管理
    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onResume can run after onCreate has finished early.
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapNaviView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The view is destroyed first; the engine is stopped and this listener removed only when
        // both the view and the engine exist. The engine comes from getInstance, so removing the
        // listener keeps its callbacks from reaching a destroyed activity.
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
            // 导航视图销毁时需自行停止导航
            if (mAMapNavi != null) {
                mAMapNavi.stopNavi();
                mAMapNavi.removeAMapNaviListener(NavigationActivity.this);
            }
        }
    }
}
