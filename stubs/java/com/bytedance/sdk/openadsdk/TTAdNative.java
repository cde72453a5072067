package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the ad SDK's loader: ads come from a remote ad service that is not rebuilt, so no
 * ad is ever served. A splash load ends in onTimeout after the caller's timeout, every other load
 * in onError; both arrive on the main thread, as the SDK's callbacks do.
 */
public class TTAdNative {

    private static final int ERROR_NO_AD = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    TTAdNative() {
    }

    /** timeout in milliseconds. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
            }
        }, timeout);
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, noAd(adSlot));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, noAd(adSlot));
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, noAd(adSlot));
            }
        });
    }

    private static String noAd(AdSlot adSlot) {
        return "no ad for code id " + adSlot.getCodeId();
    }
}
