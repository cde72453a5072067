/*
 * Requests a splash ad with a time limit and puts its view into the container. Load errors map to
 * onAdFailed, the SDK's timeout to onAdTimeout, and a skip or the end of the ad's countdown to
 * onAdClose. destroy clears the container and the callback. Every path checks them, so nothing
 * runs or reports after it.
 */
package com.renladex.mapnavi.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Splash ad: loads the saved kaiping unit, shows it in the container and reports its end to the
 * callback. Nothing is reported after destroy.
 */
public class KaipingFactory {

    /** Milliseconds the SDK waits for a splash ad. */
    private static final int AD_TIME_OUT = 3000;

    public interface KaipingAdCallBack {
        void onAdClose();

        void onAdFailed();

        void onAdTimeout();
    }

    private FrameLayout mContainer;
    private KaipingAdCallBack mCallBack;

    public KaipingFactory(Activity activity, FrameLayout container, KaipingAdCallBack callBack) {
        mContainer = container;
        mCallBack = callBack;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdUnitUtils.getAdConfig().getKaipingUnit()).build();
        // AD_TIME_OUT is passed as the last argument, so onTimeout fires when no ad arrives within
        // 3000 ms.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("splash ad error " + code + ": " + message);
                if (mCallBack != null) {
                    mCallBack.onAdFailed();
                }
            }

            @Override
            public void onTimeout() {
                if (mCallBack != null) {
                    mCallBack.onAdTimeout();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The host was destroyed while loading, so the ad is dropped.
                if (mContainer == null) {
                    return;
                }
                // Skip and countdown end lead to the same close path.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        close();
                    }

                    @Override
                    public void onAdTimeOver() {
                        close();
                    }
                });
                // Clearing first leaves the splash view as the container's only child.
                mContainer.removeAllViews();
                mContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }

    /**
     * Shared by skip and time-over; the null check keeps it silent after destroy.
     */
    private void close() {
        if (mCallBack != null) {
            mCallBack.onAdClose();
        }
    }

    /**
     * Call from the host's teardown so late SDK callbacks find nulls.
     */
    public void destroy() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        mCallBack = null;
    }
}
