/*
 * Shows a loading dialog, requests one full-screen video ad and plays it over the activity when it
 * arrives; on error it only logs. The dialog is dismissed on either answer and on destroy.
 * dismissDialog nulls the dialog, so calling it more than once does no harm.
 */
package com.renladex.mapnavi.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renladex.mapnavi.util.dialog.ToastChaPinDialog;

/**
 * Interstitial ad: loads the saved chaping unit with a loading dialog up, and shows the ad on the
 * activity when one comes. The int argument is kept from the callers; nothing reads it.
 */
public class ChaPinFactory {

    private Activity mActivity;
    private ToastChaPinDialog mDialog;
    private TTFullScreenVideoAd mAd;

    public ChaPinFactory(Activity activity, int type) {
        mActivity = activity;
        mDialog = new ToastChaPinDialog(activity);
        mDialog.show();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdUnitUtils.getAdConfig().getChapingUnit()).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("interstitial ad error " + code + ": " + message);
                // Dismissed on error too; otherwise the dialog would stay up.
                dismissDialog();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                dismissDialog();
                // destroy already ran because the host left while loading, so the ad is not shown.
                if (mActivity == null) {
                    return;
                }
                mAd = ad;
                ad.showFullScreenVideoAd(mActivity);
            }
        });
    }

    /**
     * The null check and reset let both load callbacks and destroy call it in any order.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void destroy() {
        dismissDialog();
        mAd = null;
        mActivity = null;
    }
}
