package com.amap.api.navi.model;

/** Stand-in for AMap's navigation SDK planning result: the error code (0 on success) and the planned route ids. */
public class AMapCalcRouteResult {

    private final int errorCode;
    private final int[] routeIds;

    public AMapCalcRouteResult(int errorCode, int[] routeIds) {
        this.errorCode = errorCode;
        this.routeIds = routeIds;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeIds;
    }
}
