/*
 * Loads one banner ad as soon as it is constructed and places the rendered view in the given
 * container. The unit id comes from the cached ad config, so that config must be saved first.
 * Callbacks may arrive after the host is gone. destroy clears the container and the ad, and the
 * null checks in the callbacks then drop late results.
 */
package com.renladex.mapnavi.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Banner ad: loads the saved banner unit and renders the ad into the container when one comes.
 * The int argument is kept from the callers; nothing reads it.
 */
public class BannerFactory {

    /**
     * Null after destroy; the callbacks test it so that results arriving late are ignored.
     */
    private FrameLayout mContainer;
    private TTNativeExpressAd mAd;

    public BannerFactory(Activity activity, FrameLayout container, int type) {
        mContainer = container;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdUnitUtils.getAdConfig().getBannerUnit()).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("banner ad error " + code + ": " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list means no ad was served: nothing is shown and nothing is logged.
                if (mContainer == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used.
                mAd = ads.get(0);
                mAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view) {
                        if (mContainer != null) {
                            // Clearing first keeps at most one banner view in the container.
                            mContainer.removeAllViews();
                            mContainer.addView(view);
                        }
                    }
                });
                // Rendering is asynchronous; the view arrives through onRenderSuccess.
                mAd.render();
            }
        });
    }

    /**
     * Call from the host's teardown. Afterwards, late callbacks find nulls and do nothing.
     */
    public void destroy() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
