/*
 * Stores the ad config as one JSON string under a single cache key, writing it through JsonUtil
 * and CommonDataCacheUtils and reading it back the same way.
 */
package com.renladex.mapnavi.util;

import com.renladex.mapnavi.bean.AdConfigInfo;

/**
 * Keeps the ad config fetched at start (app id, key, ad units, OAID certificate) in the cache.
 */
public class AdUnitUtils {

    private static final String KEY_AD_CONFIG = "ad_config";

    public static void saveAdConfig(AdConfigInfo adConfig) {
        CommonDataCacheUtils.putString(KEY_AD_CONFIG, JsonUtil.toJson(adConfig));
    }

    /** The saved config, or an empty one when none is saved. */
    public static AdConfigInfo getAdConfig() {
        // The empty default makes JsonUtil return null, so the fallback below applies.
        AdConfigInfo adConfig = JsonUtil.fromJson(CommonDataCacheUtils.getString(KEY_AD_CONFIG, ""), AdConfigInfo.class);
        return adConfig != null ? adConfig : new AdConfigInfo();
    }
}
