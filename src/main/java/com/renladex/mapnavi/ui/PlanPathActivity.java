/*
 * Lets the user choose a start and end point and a travel mode (car, ride or walk), asks the
 * shared AMapNavi instance to compute routes between them, lists the resulting routes and draws
 * the chosen one on the map, then hands the selection to a navigation screen. Planning starts in
 * onMapLoaded and is re-run by mode taps, the swap button and addresses returned from the picker.
 * Each run goes through switchPlanMode and planRoute, and the library answers asynchronously
 * through the AMapCalcRouteResult callbacks. The endpoint fields, currentSelectPlan and
 * currSelectPathId are shared by all these paths, and startNavi finally forwards them. A loading
 * dialog is shown before each computation and dismissed by either result callback or by
 * showRouteFailure.
 */
package com.renladex.mapnavi.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.adapter.CarPlanPathListAdapter;
import com.renladex.mapnavi.base.app.BaseNoTitleActivity;
import com.renladex.mapnavi.bean.CarPlanPathBean;
import com.renladex.mapnavi.pref.UserInfoPref;
import com.renladex.mapnavi.util.ChaPinFactory;
import com.renladex.mapnavi.util.CommonDataCacheUtils;
import com.renladex.mapnavi.util.LogUtil;
import com.renladex.mapnavi.util.StatusBarUtil;
import com.renladex.mapnavi.util.map.DrawPolylineUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered both as the map's load listener and as a navigation listener; only the map-load
 * callback and the route-result callbacks carry behaviour here.
 */
public class PlanPathActivity extends BaseNoTitleActivity implements AMapNaviListener, AMap.OnMapLoadedListener {

    /**
     * Used both as the request code for the address picker and as the result code onActivityResult
     * accepts, so a picker result counts only when it comes back as 1.
     */
    private static final int REQUEST_CODE = 0x01;

    /**
     * MapView must receive each lifecycle call forwarded below (create, resume, pause, save,
     * destroy) for its map to render and release correctly.
     */
    private MapView mapView;
    private AMap aMap;

    private ImageView ivBack, ivChange;
    private TextView tvAddressStart, tvAddressEnd;
    private LinearLayout layoutCar, layoutRide, layoutWalk;
    private TextView tvCar, tvRide, tvWalk;
    private View viewCar, viewRide, viewWalk;
    private LinearLayout layoutNavResult;
    private RecyclerView listPath;
    private LinearLayout layoutStartNavi;
    private RelativeLayout layoutMap;

    /**
     * The two ends of the route. Either may be null when no current location is stored or the
     * launching intent lacks an end point, and planRoute then reports a failure instead of
     * planning.
     */
    private LatLonPoint latLonPointStart, latLonPointEnd;
    private String endAddress;

    /**
     * Route beans from the latest successful computation. They are cleared on every result or
     * failure and handed to the list adapter, and the first entry is the route drawn by default.
     */
    private ArrayList<CarPlanPathBean> list;

    //当前选择的路线规划
    private String currentSelectPlan = "MODE_CAR";

    /**
     * Markers telling onActivityResult which end the address picker was opened for; selectLatLng
     * starts at the end marker and is overwritten by each address tap.
     */
    private int startLatLngFlag = 0x01;
    private int endLatLngFlag = 0x02;
    private int selectLatLng = endLatLngFlag;

    //当前选择的路径
    private List<NaviLatLng> currSelectPath;
    //标识当前路线的id
    private int currSelectPathId;
    //画polyline
    private DrawPolylineUtil drawPolylineUtil;

    //起点、终点等
    private List<NaviLatLng> mStartList = null;
    /**
     * Created lazily on the first car plan and reused afterwards; car routing takes lists, while
     * ride and walk take single points.
     */
    private List<NaviLatLng> mEndList = null;

    /**
     * Default label for the start; startNavi compares the shown labels with this same text to
     * decide whether to refresh a point from the stored current location.
     */
    private String startAddress = "我的位置";
    /**
     * Only a temporary holder for the exchange in the swap button handler.
     */
    private LatLonPoint mediaPoint;

    private ChaPinFactory chaPinFactory;

    /**
     * Shared navigation singleton; it stays null if getInstance throws, and it is torn down in
     * onDestroy.
     */
    private AMapNavi mAMapNavi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_path);
        mapView = findViewById(R.id.map);
        // MapView.onCreate needs the saved state before getMap is used, so the map object is
        // fetched only after it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The first route plan is deferred to onMapLoaded, so drawing never starts before the map
        // is ready.
        aMap.setOnMapLoadedListener(this);

        try {
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            // Registering this activity is what delivers the asynchronous calculation results to
            // onCalculateRouteSuccess and onCalculateRouteFailure below.
            mAMapNavi.addAMapNaviListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // Views must be found before initData, which writes the end address into tvAddressEnd, and
        // before any listeners are attached.
        initViews();
        initData();
        initListeners();

        // The helper is created only when this cached flag is set, and onDestroy releases it only
        // in that case.
        if (CommonDataCacheUtils.getBoolean("HomePageWindowB_bool", false)) {
            chaPinFactory = new ChaPinFactory(this, 1);
        }
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        ivChange = findViewById(R.id.iv_change);
        tvAddressStart = findViewById(R.id.tv_address_start);
        tvAddressEnd = findViewById(R.id.tv_address_end);

        layoutCar = findViewById(R.id.layout_mode_car);
        layoutRide = findViewById(R.id.layout_mode_ride);
        layoutWalk = findViewById(R.id.layout_mode_walk);
        tvCar = findViewById(R.id.tv_mode_car);
        tvRide = findViewById(R.id.tv_mode_ride);
        tvWalk = findViewById(R.id.tv_mode_walk);
        viewCar = findViewById(R.id.line_mode_car);
        viewRide = findViewById(R.id.line_mode_ride);
        viewWalk = findViewById(R.id.line_mode_walk);

        layoutNavResult = findViewById(R.id.layout_nav_result);
        listPath = findViewById(R.id.list_path);
        layoutStartNavi = findViewById(R.id.layout_start_navi);
        layoutMap = findViewById(R.id.layout_map);
    }

    private void initData() {
        if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
            //卫星地图
            StatusBarUtil.setLightMode(this, false);
        } else {
            //平面地图
            StatusBarUtil.setLightMode(this, true);
        }
        Intent intent = getIntent();
        // Without a stored location the start stays null, and the first plan fails.
        String currentLocation = UserInfoPref.getInstance(mContext).getCurrentLocation();
        if (!TextUtils.isEmpty(currentLocation)) {
            // The stored string keeps longitude first and latitude second, so the indexes are
            // swapped into LatLonPoint's latitude, longitude order; for example "116.4,39.9" gives
            // latitude 39.9 and longitude 116.4.
            String[] currentLocationArr = currentLocation.split(",");
            latLonPointStart = new LatLonPoint(Double.valueOf(currentLocationArr[1]), Double.valueOf(currentLocationArr[0]));
        }
        // The end comes from the launching intent; if the extra is absent it is null and planning
        // reports failure.
        latLonPointEnd = intent.getParcelableExtra("latLonPointEnd");
        endAddress = intent.getStringExtra("endAddress");
        tvAddressEnd.setText(endAddress);

        list = new ArrayList<>();

    }

    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texts are swapped first and then read back, so startAddress takes the old end
                // label and endAddress the old start label.
                tvAddressStart.setText(endAddress);
                tvAddressEnd.setText(startAddress);
                startAddress = tvAddressStart.getText().toString();
                endAddress = tvAddressEnd.getText().toString();
                // mediaPoint holds the old start while the two points are exchanged.
                mediaPoint = latLonPointStart;
                latLonPointStart = latLonPointEnd;
                latLonPointEnd = mediaPoint;
                // force is true because the mode is unchanged; without it switchPlanMode would
                // take its clear-and-fail branch instead of replanning the swapped route.
                switchPlanMode(true, currentSelectPlan);
            }
        });

        tvAddressStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectLatLng must be set before the picker is launched, since onActivityResult
                // reads it to decide which end the returned point replaces.
                selectLatLng = startLatLngFlag;
                Intent intent = new Intent(mContext, SelectAddressActivity.class);
                intent.putExtra("selectLatLng", selectLatLng);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        tvAddressEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLatLng = endLatLngFlag;
                Intent intent = new Intent(mContext, SelectAddressActivity.class);
                intent.putExtra("selectLatLng", selectLatLng);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mode that is already selected clears the routes instead of
                // replanning, because force is false here.
                switchPlanMode(false, "MODE_CAR");
            }
        });

        layoutRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlanMode(false, "MODE_RIDE");
            }
        });

        layoutWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlanMode(false, "MODE_WALK");
            }
        });

        layoutStartNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavi();
            }
        });
    }

    /**
     * force skips the same-mode test. Example: with MODE_CAR current, tapping ride highlights
     * ride, stores MODE_RIDE and plans a ride route; tapping ride again with force false goes to
     * the else branch and clears the result. A string matching no case changes nothing and replans
     * the current mode.
     */
    private void switchPlanMode(boolean force, String selectPlan) {
        //判断是否选择的和当前的路程模式一样
        if (force || !selectPlan.equals(currentSelectPlan)) {
            // Each case highlights one label and its underline and resets the other two, so
            // exactly one mode stays marked.
            switch (selectPlan) {
                case "MODE_CAR":
                    tvCar.setTextColor(ContextCompat.getColor(mContext, R.color.top_title_color));
                    viewCar.setVisibility(View.VISIBLE);
                    tvRide.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    viewRide.setVisibility(View.GONE);
                    tvWalk.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    viewWalk.setVisibility(View.GONE);
                    currentSelectPlan = "MODE_CAR";
                    break;
                case "MODE_RIDE":
                    tvRide.setTextColor(ContextCompat.getColor(mContext, R.color.top_title_color));
                    viewRide.setVisibility(View.VISIBLE);
                    tvCar.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    viewCar.setVisibility(View.GONE);
                    tvWalk.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    viewWalk.setVisibility(View.GONE);
                    currentSelectPlan = "MODE_RIDE";

                    break;
                case "MODE_WALK":
                    tvWalk.setTextColor(ContextCompat.getColor(mContext, R.color.top_title_color));
                    viewWalk.setVisibility(View.VISIBLE);
                    tvCar.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    viewCar.setVisibility(View.GONE);
                    tvRide.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    viewRide.setVisibility(View.GONE);
                    currentSelectPlan = "MODE_WALK";

                    break;
            }

            //计算路线
            planRoute(currentSelectPlan);

        } else {//路线模式一样进行清除

            showRouteFailure();

        }

    }

    /**
     * Checks the endpoints, shows the loading dialog and starts one asynchronous calculation for
     * the given mode; results come back through the AMapNavi callbacks rather than a return value.
     */
    public void planRoute(String currentSelectPlan) {
        // With no stored position and no picked address an end is missing: nothing to plan.
        if (latLonPointStart == null || latLonPointEnd == null) {
            showRouteFailure();
            return;
        }
        // This is an exact double comparison, so only identical coordinates are rejected, e.g.
        // 39.9/116.4 on both ends, while points that differ slightly still get planned.
        if (latLonPointStart.getLatitude() == latLonPointEnd.getLatitude() && latLonPointStart.getLongitude() == latLonPointEnd.getLongitude()) {
            showRouteFailure();
            showMessage("起始地和目的地一致,请重新选择路线");
            return;
        }

        // The dialog is dismissed by either calculation callback or by showRouteFailure.
        showLoadDialog("路线规划中...");

        switch (currentSelectPlan) {
            case "MODE_CAR":
                try {
                    // Converts the boolean route preferences into the single strategy code that
                    // calculateDriveRoute expects.
                    int strategy = mAMapNavi.strategyConvert(true, false, false, true, true);
                    if (mStartList == null) {
                        mStartList = new ArrayList<NaviLatLng>();
                    }
                    if (mEndList == null) {
                        mEndList = new ArrayList<NaviLatLng>();
                    }
                    // The planner takes earlier points as direction hints, so the lists keep only
                    // this plan's ends.
                    mStartList.clear();
                    mEndList.clear();
                    //起点
                    mStartList.add(new NaviLatLng(latLonPointStart.getLatitude(), latLonPointStart.getLongitude()));
                    //终点
                    mEndList.add(new NaviLatLng(latLonPointEnd.getLatitude(), latLonPointEnd.getLongitude()));
                    // Waypoints are passed as null, so the route runs straight from the single
                    // start to the single end.
                    mAMapNavi.calculateDriveRoute(mStartList, mEndList, null, strategy);
                } catch (Exception e) {
                    // Any exception while building or starting the car calculation is only
                    // printed.
                    e.printStackTrace();
                }
                break;
            case "MODE_RIDE":
                // Ride and walk calculations take one start point and one end point directly, with
                // no strategy.
                NaviLatLng naviLatLng1 = new NaviLatLng(latLonPointStart.getLatitude(), latLonPointStart.getLongitude());
                NaviLatLng naviLatLng2 = new NaviLatLng(latLonPointEnd.getLatitude(), latLonPointEnd.getLongitude());
                mAMapNavi.calculateRideRoute(naviLatLng1, naviLatLng2);
                break;
            case "MODE_WALK":
                NaviLatLng naviLatLng3 = new NaviLatLng(latLonPointStart.getLatitude(), latLonPointStart.getLongitude());
                NaviLatLng naviLatLng4 = new NaviLatLng(latLonPointEnd.getLatitude(), latLonPointEnd.getLongitude());
                mAMapNavi.calculateWalkRoute(naviLatLng3, naviLatLng4);
                break;
        }

    }

    /**
     * When the cached browser flag is set, a mobile map web page is opened in an external viewer
     * instead of in-app navigation. Otherwise the mode, the chosen route id and both endpoints go
     * to NavigationActivity.
     */
    private void startNavi() {

        if (CommonDataCacheUtils.getBoolean("Jumpbrowser_bool", false)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wap.amap.com/?from=m&type=m"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, NavigationActivity.class);
            intent.putExtra("naviType", currentSelectPlan);
            // currSelectPathId is the route drawn on the map: the first result by default, or the
            // last one tapped in the list.
            intent.putExtra("pathId", currSelectPathId);
            // An end still labelled with the default location text is re-read from the stored
            // current location; if nothing is stored, the existing point is kept.
            if (tvAddressStart.getText().toString().equals("我的位置")) {
                String currentLocation = UserInfoPref.getInstance(mContext).getCurrentLocation();
                if (!TextUtils.isEmpty(currentLocation)) {
                    String[] currentLocationArr = currentLocation.split(",");
                    latLonPointStart = new LatLonPoint(Double.valueOf(currentLocationArr[1]), Double.valueOf(currentLocationArr[0]));
                }
            }
            // After a swap the default label can sit on the end, so the same refresh applies
            // there.
            if (tvAddressEnd.getText().toString().equals("我的位置")) {
                String currentLocation = UserInfoPref.getInstance(mContext).getCurrentLocation();
                if (!TextUtils.isEmpty(currentLocation)) {
                    String[] currentLocationArr = currentLocation.split(",");
                    latLonPointEnd = new LatLonPoint(Double.valueOf(currentLocationArr[1]), Double.valueOf(currentLocationArr[0]));
                }
            }
            intent.putExtra("latLonPointStart", latLonPointStart);
            intent.putExtra("latLonPointEnd", latLonPointEnd);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as RESULT_CANCELED, leave both ends untouched and
        // trigger no replanning.
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            // selectLatLng was set by whichever address field was tapped, and the picker's point
            // and label are read from the matching start or end extra names.
            if (selectLatLng == startLatLngFlag) {
                latLonPointStart = data.getParcelableExtra("latLonPointStart");
                startAddress = data.getStringExtra("startAddress");
                tvAddressStart.setText(startAddress);
            } else {
                latLonPointEnd = data.getParcelableExtra("latLonPointEnd");
                endAddress = data.getStringExtra("endAddress");
                tvAddressEnd.setText(endAddress);
            }
            // Replanning keeps the current mode, and unlike a mode tap there is no same-mode check
            // here.
            planRoute(currentSelectPlan);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

        // AMapNavi.destroy is static and releases the shared instance, so any later getInstance
        // call builds a new one.
        if (mAMapNavi != null) {
            AMapNavi.destroy();
        }
        if (chaPinFactory != null) {
            chaPinFactory.destroy();
        }
    }

    @Override
    public void onMapLoaded() {
        // force is true because currentSelectPlan already equals the default car mode; this
        // highlights the car tab and runs the first plan once the map can be drawn.
        switchPlanMode(true, currentSelectPlan);
    }

    /**
     * This is used for real failures, for re-tapping the current mode and for identical or missing
     * endpoints. All of them clear the route list and the map and show the same failure message.
     */
    private void showRouteFailure() {
        dismissLoadDialog();
        // list is created in initData, and the map is cleared together with it so no old route
        // line stays visible.
        if (list != null) {
            list.clear();
            aMap.clear();
        }
        layoutNavResult.setVisibility(View.GONE);
        showMessage("规划路线失败");
    }

    /**
     * Most navigation callbacks below are required by AMapNaviListener but left empty, since this
     * screen reacts only to route calculation results.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {
        LogUtil.debug("开始导航");
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Left empty; failures are handled by the AMapCalcRouteResult overload, which clears the list
     * and the map.
     */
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
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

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
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Only logs; the AMapCalcRouteResult overload below builds the route list.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        LogUtil.debug("----success" + ints);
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
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        // Dismisses the loading dialog, clears the list and the map, hides the result panel and
        // shows the failure message.
        showRouteFailure();
    }

    // 路线计算成功
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        dismissLoadDialog();

        // The list is rebuilt from scratch on each success, so routes from an earlier mode or
        // endpoint pair never mix with the new ones.
        if (list != null) {
            list.clear();
        }
        // 获取路径规划的线路，返回路径规划方案的集合，HashMap的key为路径规划方案的ID，value为AMapNaviPath对象
        final HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        // Route ids come from the result, and each is looked up in the library's path map; ids
        // without a path are skipped. Example: ids [12, 13, 14] with paths for all three give
        // three beans in that order.
        final int[] routeIds = result.getRouteid();
        for (int i = 0; i < routeIds.length; i++) {
            AMapNaviPath naviPath = paths.get(routeIds[i]);
            if (naviPath != null) {
                list.add(new CarPlanPathBean(naviPath.getLabels(), naviPath.getAllTime(), naviPath.getAllLength(), routeIds[i], naviPath.getCoordList()));
            }
        }
        // Clearing removes the previous polyline and time marker before the first route is drawn.
        aMap.clear();
        //画选中的路线
        currSelectPath = list.get(0).getLatLonPoint();
        // The first bean is the default selection, and its id is what startNavi passes on unless a
        // list item is tapped.
        currSelectPathId = list.get(0).getPathId();
        // DrawPolylineUtil gets both the point list and the library path for the id, and a new
        // instance is made for every drawn route.
        drawPolylineUtil = new DrawPolylineUtil(mContext, aMap, list.get(0).getLatLonPoint(), paths.get(currSelectPathId));
        drawPolylineUtil.addTimeMarker(list.get(0).getTime());
        //设置Adapter
        final CarPlanPathListAdapter adapter = new CarPlanPathListAdapter(mContext, list, new CarPlanPathListAdapter.OnClcik() {
            @Override
            public void onPathClick(CarPlanPathBean data, int position) {
                // Each tap clears the map and redraws only the tapped route, using the paths map
                // captured from this calculation.
                aMap.clear();
                currSelectPath = data.getLatLonPoint();
                currSelectPathId = data.getPathId();
                drawPolylineUtil = new DrawPolylineUtil(mContext, aMap, currSelectPath, paths.get(currSelectPathId));
                drawPolylineUtil.addTimeMarker(data.getTime());
            }
        });
        // The span count equals the route count, so all route cards sit in one row; three routes
        // give three equal columns.
        listPath.setLayoutManager(new GridLayoutManager(mContext, list.size()));
        listPath.setAdapter(adapter);

        // The panel is hidden by showRouteFailure and shown again only after a successful
        // calculation.
        if (layoutNavResult.getVisibility() == View.GONE) {
            layoutNavResult.setVisibility(View.VISIBLE);
        }
    }
}
