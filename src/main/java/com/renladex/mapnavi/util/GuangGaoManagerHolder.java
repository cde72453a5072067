/*
 * Initialises the ad SDK from the cached config, so the config must be saved before init runs.
 * Otherwise the app id and key are read from an empty config.
 */
package com.renladex.mapnavi.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renladex.mapnavi.bean.AdConfigInfo;

/**
 * Starts the ad SDK with the app id and key from the saved ad config.
 */
public class GuangGaoManagerHolder {

    public static void init(Context context) {
        AdConfigInfo adConfig = AdUnitUtils.getAdConfig();
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(adConfig.getAdId())
                .appKey(adConfig.getAdKey())
                .build());
    }

    /** Inits, then starts the SDK; the callback hears whether it started. */
    public static void initWithCallback(Context context, TTAdSdk.Callback callback) {
        // start runs after init, so the SDK already holds the app id and key.
        init(context);
        TTAdSdk.start(callback);
    }
}
