package com.renladex.mapnavi.pref;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.help.Tip;
import com.google.gson.reflect.TypeToken;
import com.renladex.mapnavi.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * User settings and cached location data, kept in the "userinfo" preferences file.
 */
public class UserInfoPref extends PreferenceOpenHelper {
	public UserInfoPref(Context context, String name) {
		super(context, name);
	}

	private static UserInfoPref userInfoPref;
	public interface Keys {
		String USERINFO = "userinfo";
		String USER_CURRENT_MAPTYPE = "user_current_maptype";
		String USER_CURRENT_CITY = "user_current_city";
		String USER_CURRENT_ADCODE = "user_current_adcode";
		String USER_CURRENT_CITYCODE = "user_current_citycode";
		String USER_CURRENT_LOCATION = "user_current_location";
		String USER_HISTORY_ADDRESS = "user_history_address";
		String IS_SHOW_PRIVACY = "is_show_privacy";
		String IS_SHOW_TRAFFIC = "is_show_traffic";
	}
	/**
	 * Double-checked lazy singleton. The Context from the first call is the one kept.
	 */
	public static UserInfoPref getInstance(Context context) {
		if (userInfoPref == null)
			synchronized (UserInfoPref.class) {
				if (userInfoPref == null) {
					userInfoPref = new UserInfoPref(context, Keys.USERINFO);
				}
			}
		return userInfoPref;
	}
	//------------Setter----------------------//
	public void setShowPrivacy(boolean isShow) {
		putBoolean(Keys.IS_SHOW_PRIVACY, isShow);
	}

	public void setMapType(int mapType) {
		putInt(Keys.USER_CURRENT_MAPTYPE, mapType);
	}
	public void setShowTraffic(boolean isShowTraffic) {
		putBoolean(Keys.IS_SHOW_TRAFFIC, isShowTraffic);
	}

	/**
	 * A null list is stored as an empty string, not as JSON.
	 */
	public void setHistoryAddress(List<Tip> tips) {
		putString(Keys.USER_HISTORY_ADDRESS, tips == null ? "" : JsonUtil.toJson(tips));
	}
	public void setCurrentAdcode(String code) {
		putString(Keys.USER_CURRENT_ADCODE, code);
	}
	public void setCurrentCitycode(String code) {
		putString(Keys.USER_CURRENT_CITYCODE, code);
	}
	public void setCurrentLocation(String code) {
		putString(Keys.USER_CURRENT_LOCATION, code);
	}
	//------------Getter----------------------//
	public boolean isShowPrivacy() {
		return getBoolean(Keys.IS_SHOW_PRIVACY, false);
	}
	/**
	 * Falls back to satellite when no map type has been saved.
	 */
	public int getMapType() {
		return getInt(Keys.USER_CURRENT_MAPTYPE, AMap.MAP_TYPE_SATELLITE);
	}
	public boolean isShowTraffic() {
		return getBoolean(Keys.IS_SHOW_TRAFFIC, false);
	}
	/**
	 * Reads the Base64-decoded JSON that setHistoryAddress wrote. A key that was never set decodes
	 * to "".
	 */
	public List<Tip> getHistoryAddress() {
		Type type = new TypeToken<List<Tip>>() {}.getType();
		return JsonUtil.fromJson(getString(Keys.USER_HISTORY_ADDRESS, ""), type);
	}
	/**
	 * Missing keys come back as "".
	 */
	public String getCurrentCitycode() {
		return getString(Keys.USER_CURRENT_CITYCODE, "");
	}
	public String getCurrentLocation() {
		return getString(Keys.USER_CURRENT_LOCATION, "");
	}

}
