/*
 * Describes one planned driving route: a strategy label, time, distance, a path id and the ordered
 * navigation coordinates of the route. All values come in through the constructor and can be
 * changed later through setters.
 */
package com.renladex.mapnavi.bean;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class CarPlanPathBean {


    private String strategy;
    private int time;
    private int distance;
    private int pathId;
    /**
     * Holds the same list object that was passed in, so changes the caller makes to that list show
     * up here.
     */
    private List<NaviLatLng> latLonPoint;



    /**
     * Every field is assigned from its argument with no checks. A null point list or negative
     * numbers are stored as given.
     */
    public CarPlanPathBean(String strategy, int time, int distance, int pathId, List<NaviLatLng> latLonPoint) {
        this.strategy = strategy;
        this.time = time;
        this.distance = distance;
        this.pathId = pathId;
        this.latLonPoint = latLonPoint;
    }

    public int getDistance() {
        return distance;
    }

    public List<NaviLatLng> getLatLonPoint() {
        return latLonPoint;
    }

    public int getPathId() {
        return pathId;
    }

    public String getStrategy() {
        return strategy;
    }

    public int getTime() {
        return time;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLatLonPoint(List<NaviLatLng> latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
