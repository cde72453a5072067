package com.amap.api.navi.model;

/** Stand-in for AMap's navigation SDK type named by a listener callback; the app only receives it, so it holds nothing. */
public class AMapLaneInfo {
}
