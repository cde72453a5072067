package com.amap.api.navi.model;

import java.util.List;

/** Stand-in for AMap's navigation SDK route: label, length (m), time (s) and points, as planned by the AMapNavi stand-in. */
public class AMapNaviPath {

    private final String labels;
    private final int allLength;
    private final int allTime;
    private final List<NaviLatLng> coordList;

    public AMapNaviPath(String labels, int allLength, int allTime, List<NaviLatLng> coordList) {
        this.labels = labels;
        this.allLength = allLength;
        this.allTime = allTime;
        this.coordList = coordList;
    }

    public String getLabels() {
        return labels;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getEndPoint() {
        return coordList.get(coordList.size() - 1);
    }
}
