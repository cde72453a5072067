package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK's entry point: ads are a remote service, not rebuilt here; it starts but serves no ad. */
public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /** Answers on the main thread: success once init was given a config, else fail. */
    public static void start(final Callback callback) {
        final boolean inited = sConfig != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (inited) {
                    callback.success();
                } else {
                    callback.fail(-1, "TTAdSdk.init was not called");
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
