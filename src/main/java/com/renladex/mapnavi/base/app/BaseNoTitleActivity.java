/*
 * Implements a title-less base activity that, after the base setup, initialises the status bar and
 * again requests no title and portrait orientation.
 */
package com.renladex.mapnavi.base.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.renladex.mapnavi.util.StatusBarUtil;

/**
 * 不带标题的Activity
 */
public abstract class BaseNoTitleActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.initStatusBar(BaseNoTitleActivity.this);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
