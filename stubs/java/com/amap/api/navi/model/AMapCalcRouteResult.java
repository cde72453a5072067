package com.amap.api.navi.model;

/** Stand-in for AMap's navigation SDK planning result: the planned route ids. */
public class AMapCalcRouteResult {

    private final int[] routeIds;

    public AMapCalcRouteResult(int[] routeIds) {
        this.routeIds = routeIds;
    }

    public int[] getRouteid() {
        return routeIds;
    }
}
