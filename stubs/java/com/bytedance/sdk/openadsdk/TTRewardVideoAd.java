package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the ad SDK's rewarded ad: never served by the stand-in, so no reward is reported. */
public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify);
    }
}
