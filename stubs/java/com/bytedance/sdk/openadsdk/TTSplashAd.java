package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the ad SDK's splash ad: the stand-in never serves one; this is the shape the app uses. */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
