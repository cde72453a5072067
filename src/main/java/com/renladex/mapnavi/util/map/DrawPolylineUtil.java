/*
 * Draws a navigation route on an AMap map and fits the camera around it. The constructor builds a
 * RouteOverLay for the given path and draws it at once; the separate point list supplies the
 * bounds for the camera and the position of an optional arrival-time marker. The marker is a
 * layout inflated and rendered to a bitmap, placed about two thirds of the way along the points.
 */
package com.renladex.mapnavi.util.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.renladex.mapnavi.R;

import java.util.ArrayList;
import java.util.List;

public class DrawPolylineUtil {

    private Context mContext;
    private AMap aMap;
    private RouteOverLay routeOverLay;
    /**
     * Filled from a raw List in the constructor, so its elements must be NaviLatLng or
     * drawRouteLine fails with a ClassCastException.
     */
    private List<NaviLatLng> latLngList;
    private AMapNaviPath aMapNaviPath;
    private PolylineOptions alreadyLineOptions;


    public DrawPolylineUtil(Context mContext, AMap aMap, List latLngList, AMapNaviPath aMapNaviPath) {
        this.mContext = mContext;
        this.aMap = aMap;
        this.latLngList = latLngList;
        this.aMapNaviPath = aMapNaviPath;

        // The overlay draws aMapNaviPath, while latLngList is used only for bounds and marker
        // placement, so the two should describe the same route.
        this.routeOverLay = new RouteOverLay(aMap, aMapNaviPath, mContext);

        drawRouteLine();
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its natural size, and it must be measured and
     * laid out before the drawing cache holds any pixels.
     */
    public static Bitmap viewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0,
                view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 绘制路径
     */
    public void drawRouteLine() {
        // Removing first means repeated calls replace the drawn route instead of adding another
        // copy.
        routeOverLay.removeFromMap();
        List<LatLng> allLatLngList = new ArrayList<>();
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng latLng = new LatLng(latLngList.get(i).getLatitude(), latLngList.get(i).getLongitude());
            allLatLngList.add(latLng);
        }
        // Traffic colouring is turned off before addToMap, so the route is added without traffic
        // status.
        routeOverLay.setTrafficLine(false);
        routeOverLay.addToMap();
        zoomToBounds(allLatLngList);
    }

    public void addTimeMarker(int time) {
        View infoView = LayoutInflater.from(mContext).inflate(R.layout.map_info_time, null);
        TextView tvInfo = infoView.findViewById(R.id.tv_info);
        tvInfo.setText(AMapUtil.getEstimatedArrivalTime(time));

        Bitmap bitmap = viewToBitmap(infoView);
        // Picks the point about two thirds along the list; with 10 points, 10 - 10/3 = 7.
        int x = latLngList.size() - latLngList.size() / 3;
        LatLonPoint llp = new LatLonPoint(latLngList.get(x).getLatitude(), latLngList.get(x).getLongitude());
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(llp)).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
    }
    
    /**
     * 根据所有点动态设置地图的显示等级大小
     *
     * @param points
     */
    public void zoomToBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        // The margins are given in dp and turned into pixels, leaving 240 dp at the top, 200 dp at
        // the bottom and 60 dp on each side around the route.
        int marginTop = AMapUtil.dipToPx(mContext, 240);
        int marginBottom = AMapUtil.dipToPx(mContext, 200);
        int marginLeftRight = AMapUtil.dipToPx(mContext, 60);
        //以动画方式移动到包含所有点的范围，并留出四周边距
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, marginLeftRight,
                marginLeftRight, marginTop, marginBottom));
    }

}
