package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the ad SDK's interstitial (full-screen) ad: never served by the stand-in. */
public interface TTFullScreenVideoAd {

    void showFullScreenVideoAd(Activity activity);
}
