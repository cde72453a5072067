package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad SDK's manager: hands out the loader that serves no ad. */
public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
