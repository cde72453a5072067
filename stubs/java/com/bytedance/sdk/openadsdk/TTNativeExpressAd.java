package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the ad SDK's banner (express) ad: never served by the stand-in. */
public interface TTNativeExpressAd {

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void destroy();

    interface ExpressAdInteractionListener {
        void onRenderSuccess(View view);
    }
}
