package com.amap.api.navi.model;

/** Stand-in for AMap's navigation SDK travel setting: keeps the travel type it is given. */
public class AMapTravelInfo {

    private final int type;

    public AMapTravelInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
