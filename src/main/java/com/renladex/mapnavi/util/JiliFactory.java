/*
 * Drives one rewarded video. It reports load start at once, requests the ad, signals load finish
 * on error or success, then plays the ad and calls onRewarded only when the SDK verifies the
 * reward. destroy nulls the callback and the activity, which silences every later event.
 */
package com.renladex.mapnavi.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Rewarded ad: loads the saved jili unit, shows it on the activity when one comes and reports the
 * load and the reward to the callback. The int argument is kept from the callers; nothing reads it.
 */
public class JiliFactory {

    /**
     * Calls come in the order onLoadStart, onLoadFinish, then onRewarded only if the reward is
     * verified.
     */
    public interface JiLiAdCallBack {
        void onRewarded();

        void onLoadFinish();

        void onLoadStart();
    }

    private Activity mActivity;
    private JiLiAdCallBack mCallBack;
    private TTRewardVideoAd mAd;

    public JiliFactory(Activity activity, int type, JiLiAdCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        // Called before loading, so the callback passed in must not be null; the later checks only
        // cover destroy.
        mCallBack.onLoadStart();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdUnitUtils.getAdConfig().getJiliUnit()).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("rewarded ad error " + code + ": " + message);
                if (mCallBack != null) {
                    mCallBack.onLoadFinish();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // After destroy the ad is dropped unshown and no load finish is reported.
                if (mCallBack == null) {
                    return;
                }
                mCallBack.onLoadFinish();
                mAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // A false verification produces no callback at all.
                        if (rewardVerify && mCallBack != null) {
                            mCallBack.onRewarded();
                        }
                    }
                });
                // mActivity needs no check here: destroy clears it together with mCallBack, so a
                // non-null callback means a live activity.
                ad.showRewardVideoAd(mActivity);
            }
        });
    }

    public void destroy() {
        mCallBack = null;
        mAd = null;
        mActivity = null;
    }
}
