/*
 * Connects an AMap map to a continuously running AMap location client. It registers itself as the
 * map's location source, so enabling the location layer makes the map call activate, which starts
 * the client. Each fix is written to UserInfoPref (position, city code, area code), passed on to
 * the map's listener, and the first fix of the object's life also moves the camera. The map type
 * and traffic layer are restored from UserInfoPref at construction, and switchMapType cycles and
 * saves them.
 */
package com.renladex.mapnavi.util.map;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.pref.UserInfoPref;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AmapLocationUtil implements LocationSource, AMapLocationListener {

    /**
     * Not assigned anywhere in this class; onLocationChanged uses locals of the same names.
     */
    public static double longitude, latitude;
    private Context mContext;
    private AMap aMap;


    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明mListener对象，定位监听器
    private OnLocationChangedListener mListener = null;
    //标识，用于判断是否首次定位
    private boolean isFirstLoc = true;
    private Marker marker;

    public AmapLocationUtil(Context context, AMap aMap) {
        mContext = context;
        this.aMap = aMap;
        // Privacy consent is recorded before initMapSettings enables the location layer, which
        // leads to startLocation building an AMapLocationClient; that constructor can throw and is
        // wrapped in try for that reason.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);

        initMapSettings();

    }


    /**
     * Cycles satellite, then normal without traffic, then normal with traffic, then back to
     * satellite, saving each state so initMapSettings restores it on the next construction. A map
     * type other than normal or satellite matches no branch and nothing changes.
     */
    public void switchMapType() {
            if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                UserInfoPref.getInstance(mContext).setMapType(AMap.MAP_TYPE_NORMAL);
                Toast.makeText(mContext, "普通地图", Toast.LENGTH_SHORT).show();
            } else if (aMap.getMapType() == AMap.MAP_TYPE_NORMAL && !aMap.isTrafficEnabled()) {
                aMap.setTrafficEnabled(true);
                UserInfoPref.getInstance(mContext).setShowTraffic(true);
                Toast.makeText(mContext, "导航地图", Toast.LENGTH_SHORT).show();
            } else if (aMap.getMapType() == AMap.MAP_TYPE_NORMAL && aMap.isTrafficEnabled()) {
                aMap.setTrafficEnabled(false);
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                UserInfoPref.getInstance(mContext).setMapType(AMap.MAP_TYPE_SATELLITE);
                UserInfoPref.getInstance(mContext).setShowTraffic(false);
                Toast.makeText(mContext, "卫星地图", Toast.LENGTH_SHORT).show();
            }
    }



    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener for onLocationChanged to call on every fix.
        mListener = listener;
        //启动定位
        startLocation();
    }

    /**
     * Left empty, so the client keeps running after the map deactivates the layer. Only
     * destroyLocation, which startLocation calls first, stops it.
     */
    @Override
    public void deactivate() {

    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Calling it again while the client is null does nothing; nulling both fields lets
        // startLocation build fresh ones.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 初始化地图设置
     */
    public final void initMapSettings() {
        // The map type and traffic flag are taken from UserInfoPref, the values switchMapType
        // stores.
        UiSettings uiSettings = aMap.getUiSettings();
        //设置地图默认属性
        aMap.setMapType(UserInfoPref.getInstance(mContext).getMapType());
        aMap.setTrafficEnabled(UserInfoPref.getInstance(mContext).isShowTraffic());
        // Registering this object as the source is what makes the map call activate once the
        // location layer is enabled below.
        aMap.setLocationSource(this);//设置了定位的监听
        uiSettings.setMyLocationButtonEnabled(false);//隐藏高德自带的定位按钮
        uiSettings.setLogoBottomMargin(-150);//隐藏logo
        uiSettings.setZoomControlsEnabled(false);//不显示amap自带的缩放按钮
        uiSettings.setTiltGesturesEnabled(false);//禁止通过手势倾斜地图
        uiSettings.setRotateGesturesEnabled(false);//禁止通过手势旋转地图

        uiSettings.setGestureScaleByMapCenter(true);
        aMap.setMyLocationEnabled(true);//是否可触发定位并显示定位层
        //自定义定位的小图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_mine));
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        // The circle fill and stroke are transparent, so only the custom icon is drawn for the
        // user position.
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
    }



    /**
     * 开始定位
     *
     */
    public void startLocation() {
        // Builds a new client on every call, after destroying the previous one. The options below
        // request continuous high-accuracy fixes every 2 s, with address lookup and mock locations
        // disabled.
        destroyLocation();
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //定位模式高精度
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否显示地址信息
        mLocationOption.setNeedAddress(true);
        //是否单次定位
        mLocationOption.setOnceLocation(false);
        //mock模拟位置
        mLocationOption.setMockEnable(false);
        //定位间隔2秒
        mLocationOption.setInterval(2000L);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

    }

    /**
     * 高德定位监听
     *
     * @param loc
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Each successful fix passes through the same steps: saving to preferences, forwarding to
        // the map, then, on the first fix only, moving the camera.
        if (loc == null) return;

            //获取返回状态,无错误码时正常
            if (loc.getErrorCode() == 0) {

                //地址相关
                loc.getLocationType();// 获取当前定位结果来源，如网络定位结果
                double latitude = loc.getLatitude();//获取纬度
                double longitude = loc.getLongitude();// 获取经度
                loc.getAccuracy(); //获取精度信息
                loc.getSpeed();
                loc.getDescription(); //获取定位信息的描述
                loc.getAltitude(); //获取海拔高度
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                df.format(new Date(loc.getTime()));
                loc.getAddress();
                loc.getCountry();// 国家信息
                loc.getProvince();// 省信息
                loc.getCity();// 城市信息
                loc.getDistrict();// 城区信息
                loc.getStreet();// 街道信息
                loc.getStreetNum();// 街道门牌号信息

                loc.getCityCode();// 城市编码
                String mAdcode = loc.getAdCode();// 地区编码

                // Stored as longitude first, for example "116.39,39.9".
                UserInfoPref.getInstance(mContext).setCurrentLocation(longitude + "," + latitude);
                UserInfoPref.getInstance(mContext).setCurrentCitycode(loc.getCityCode());
                UserInfoPref.getInstance(mContext).setCurrentAdcode(mAdcode);

                // Moves the map's own location marker to the new fix.
                mListener.onLocationChanged(loc);// 定位的位置信息
                // Two immediate camera moves, first to zoom level 17 and then centred on the fix,
                // without animation.
                if (isFirstLoc) {
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //地图跳转
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(loc.getLatitude(), loc.getLongitude())));


                    isFirstLoc = false;
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }

    }


}
