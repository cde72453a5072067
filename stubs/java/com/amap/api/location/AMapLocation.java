/**
 * Stand-in for AMap's location result: a device fix plus the address of the nearest place of the
 * stand-in place list (AMap looks the address up on its servers), or an error code.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.help.PlaceList;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    private final int errorCode;
    private final String errorInfo;
    private final PlaceList.Place place;

    /** A successful fix; place is null when no address was asked for. */
    AMapLocation(Location fix, PlaceList.Place place) {
        super(fix);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.place = place;
    }

    /** A failure. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.place = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Every successful fix reports LOCATION_TYPE_GPS here, unlike AMap, which also reports network
     * and cache types.
     */
    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_GPS : 0;
    }

    public String getDescription() {
        return place == null ? "" : "在" + place.name + "附近";
    }

    public String getAddress() {
        return place == null ? "" : place.region() + place.street + place.number;
    }

    /**
     * Fixed whenever a place is found, unlike AMap, which takes the country from its address
     * lookup.
     */
    public String getCountry() {
        return place == null ? "" : "中国";
    }

    public String getProvince() {
        return place == null ? "" : place.province;
    }

    public String getCity() {
        return place == null ? "" : place.city;
    }

    public String getDistrict() {
        return place == null ? "" : place.district;
    }

    public String getStreet() {
        return place == null ? "" : place.street;
    }

    public String getStreetNum() {
        return place == null ? "" : place.number;
    }

    public String getCityCode() {
        return place == null ? "" : place.cityCode;
    }

    public String getAdCode() {
        return place == null ? "" : place.adCode;
    }
}
