/*
 * Implements a base activity that ties each screen to the framework context created by the
 * application. onCreate removes the title, locks portrait when isPortraitOnly allows it, and asks
 * the FrameworkApplication for a context wrapper before the platform onCreate runs. It fails with
 * IllegalArgumentException under any other Application class. Dialog, toast and context calls are
 * all delegated to that wrapper, so none of them may be used before onCreate.
 */
package com.renladex.mapnavi.base.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.renladex.mapnavi.base.framework.FrameworkContext;
import com.renladex.mapnavi.base.framework.context.FrameworkApplication;
import com.renladex.mapnavi.base.framework.context.FrameworkContextTwyWrapper;

public abstract class AbstractBaseActivity extends AppCompatActivity implements FrameworkContext {
    protected boolean isNeedCheckGesture = false;

    private static final int RESULTCODE_FINISH = 10001;
    private static final int REQUESTCODE_FINISH = 10002;
    protected FrameworkContextTwyWrapper contextWrapper;

    protected AbstractBaseActivity mContext;

    public void dismissLoadDialog() {
        contextWrapper.dismissLoadDialog();
    }

    public void showLoadDialog(String msg) {
        contextWrapper.showLoadDialog(msg);
    }

    public boolean isPortraitOnly() {
        return true;
    }

    /**
     * 信息：可通过重写该方法来改变不同的实现
     *
     * @param msg 要显示的信息
     */
    public void showMessage(String msg) {
        contextWrapper.showToast(msg);
    }

    /**
     * 获取当前上下文
     */
    public Context getContext() {
        return contextWrapper.getContext();
    }

    private int statusBarLightModeResult = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this comes before
        // super.onCreate.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.isPortraitOnly()) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (super.getApplication() instanceof FrameworkApplication) {
            FrameworkApplication currentApplication = (FrameworkApplication) this.getApplication();
            // Created before super.onCreate so the wrapper already exists if a subclass or
            // fragment restore reaches it during the platform onCreate.
            contextWrapper = (FrameworkContextTwyWrapper) currentApplication.createFrameworkContext(this);
        } else {
            throw new IllegalArgumentException("The Application must extends FrameworkApplication");
        }
        super.onCreate(savedInstanceState);
        // The cast assumes the wrapper's context is this activity or another AbstractBaseActivity.
        mContext = (AbstractBaseActivity) contextWrapper.getContext();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
