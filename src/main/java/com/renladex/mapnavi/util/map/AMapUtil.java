/*
 * Static helpers for the map screens: converting between the two AMap coordinate types, turning dp
 * into pixels, and building the Chinese display strings for arrival time, distance, duration and
 * region names. It also has a reflection check that reports whether a list holds an object of the
 * same class whose declared fields all compare equal. The methods share no state and can be called
 * in any order.
 */
package com.renladex.mapnavi.util.map;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AMapUtil {
    public static final String HtmlBlack = "#000000";
    public static final String HtmlGray = "#808080";

    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Adds time seconds to the current clock and formats it as hours and minutes in the device
     * time zone; at 14:50 with time 1800 the result is "预计15:20到达".
     */
    public static String getEstimatedArrivalTime(int time) {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, time);

        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        String estimatedArrivalTime = sdf.format(calendar.getTime());


        return "预计" + estimatedArrivalTime + "到达";
    }

    /**
     * Distance is in metres; 1500 gives "1.5公里", but exactly 1000 is not above the threshold and
     * gives "1000米".
     */
    public static String formatDistance(int distance) {
        String distanceStr = "";
        if (distance > 1000) {
            //以KM为单位
            float fdistance = distance / 1000.0f;
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            distanceStr = decimalFormat.format(fdistance) + "公里";
        } else if (distance > 0) {
            //以M为单位
            distanceStr = distance + "米";
        } else {
            //不足最小单位 按10米取整，为0时返回10米
            int DEFAULT_DISTANCE = 10;
            // Integer division truncates toward zero, so -25 becomes -20 and prints "-20米", while
            // 0 or -5 becomes 0 and falls to the 10-metre default.
            int defaultDistance = distance / DEFAULT_DISTANCE * DEFAULT_DISTANCE;
            if (defaultDistance!= 0){
                distanceStr = defaultDistance + "米";
            }else{
                distanceStr = DEFAULT_DISTANCE + "米";
            }
        }
        return distanceStr;
    }

    /**
     * timeSec 3725 gives "1小时2分钟", exactly 3600 is not above the threshold and gives "60分钟", and
     * 59 gives "59秒"; leftover seconds are dropped in the first two branches.
     */
    public static String formatDuration(int timeSec) {

        String time_consuming;

        if(timeSec>3600) {
            int hours = timeSec/3600;
            int minutes = (timeSec%3600)/60;
            time_consuming = hours+"小时"+minutes+"分钟";
        }else if(timeSec>=60){
            time_consuming = timeSec/60+"分钟";
        }else{
            time_consuming = timeSec+"秒";
        }
        return time_consuming;
    }



    /**
     * Returns true at the first list element of exactly the same runtime class whose own declared
     * fields all match by equals; inherited fields are not compared. A field that throws
     * IllegalAccessException is logged and counted as matching.
     */
    public static boolean containsSameFields(List list, Object o) {
        for (Object obj:list
             ) {
            if (obj.getClass().equals(o.getClass())) {
                boolean isEqual = true;
                for (Field field : obj.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    try {
                        if (!field.get(obj).equals(field.get(o))) {
                            isEqual = false;
                            break;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (isEqual) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String formatRegionName(String province, String city) {
        if (province == null || province.isEmpty()) {
            return province;
        }

        try {

            // 去除省份名称
            province = province.replaceAll("[\\u4e00-\\u9fa5]+省", "");

            // 在市、区、县后添加"-"
            if (city != null && !city.isEmpty()) {
                return province.replaceAll("([\\u4e00-\\u9fa5]+市|[\\u4e00-\\u9fa5]+区|[\\u4e00-\\u9fa5]+县)", "$0-") + city;
            }
            // 去掉末尾的一个字符
            String formattedProvince = province.replaceAll("([\\u4e00-\\u9fa5]+市|[\\u4e00-\\u9fa5]+区|[\\u4e00-\\u9fa5]+县)", "$0-");
            // Drops the last character of the string; when a 市, 区 or 县 name ends it, that
            // character is the "-" appended just above.
            return formattedProvince.substring(0, formattedProvince.length() - 1);
        } catch (Exception e) {
            return city != null && !city.isEmpty() ? province + city : province;
        }
    }
}
