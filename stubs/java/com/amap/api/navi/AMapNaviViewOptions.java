package com.amap.api.navi;

import com.amap.api.navi.enums.MapStyle;

/** Stand-in for AMap's navigation view options: keeps the settings the app makes. */
public class AMapNaviViewOptions {

    private boolean afterRouteAutoGray;
    private MapStyle mapStyle = MapStyle.AUTO;
    private String mapStylePath;
    private boolean layoutVisible = true;
    private boolean settingMenuEnabled;

    public void setAfterRouteAutoGray(boolean afterRouteAutoGray) {
        this.afterRouteAutoGray = afterRouteAutoGray;
    }

    public void setMapStyle(MapStyle mapStyle, String stylePath) {
        this.mapStyle = mapStyle;
        this.mapStylePath = stylePath;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setSettingMenuEnabled(boolean settingMenuEnabled) {
        this.settingMenuEnabled = settingMenuEnabled;
    }
}
