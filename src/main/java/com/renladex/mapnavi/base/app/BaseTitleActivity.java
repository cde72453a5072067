/*
 * Implements a base activity that wraps each screen's content in a shared title-bar layout.
 * onCreate inflates the title layout, creates the framework context wrapper, makes the status bar
 * transparent, and sizes a top spacer to the status bar height. It then inflates the subclass
 * content into content_layout and applies the background colours. Finally it calls initView,
 * initData and initListener in that order. The shared mProgressDialog and mHandler let other code
 * show and dismiss a loading dialog.
 */
package com.renladex.mapnavi.base.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.framework.FrameworkContext;
import com.renladex.mapnavi.base.framework.context.FrameworkApplication;
import com.renladex.mapnavi.base.framework.context.FrameworkContextTwyWrapper;

/**
 * 带标题的的Activity
 */
public abstract class BaseTitleActivity extends AppCompatActivity implements FrameworkContext {
    /**
     * 标题文本
     */
    private TextView mTitleTextView;

    /**
     * 后退标题按钮
     */
    private ImageView mBackImageView;

    /**
     * 内容布局
     */
    private LinearLayout mContentLayout;

    /**
     * The title bar container, coloured from getTitleBackgroundColor during onCreate.
     */
    private RelativeLayout mTitleLayout;

    /**
     * 根布局
     */
    private View mRootLayout;

    private TextView tvRightTiltle;
    private ImageView ivRightView;
    private View viewTop;

    protected Dialog mProgressDialog = null;
    /**
     * Created during construction, so it is bound to the thread that builds the activity and is
     * used to move dialog dismissal onto it.
     */
    protected Handler mHandler = new Handler();

    /**
     * 描述：重定义标题的资源文件
     * 1.需要定义三个控件的ID
     * （1）. activity_top_title_text，标题
     * （2）. activity_top_title_back，后退按钮
     * （3）. content_layout，内容
     */
    public int getTitleLayoutId() {
        return R.layout.abs_title_layout;
    }

    protected FrameworkContextTwyWrapper contextWrapper;

    protected BaseTitleActivity mContext;




    /**
     * Lets the layout draw behind a transparent status bar. The view_top spacer in onCreate then
     * pushes the title bar below it.
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        //这两个表示让系统的SystemUI布满活动的空间，达到真正的全屏
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        //表示可以绘制系统栏背景，比如状态或者导航
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    /**
     * 描述：隐藏进度条
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Off the main thread the dismissal is posted, and the runnable checks for null again
            // because the dialog may have been cleared before it runs.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
            } else {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * 获取当前上下文
     */
    public Context getContext() {
        return contextWrapper.getContext();
    }

    public int getRootBackgroundColor() {
        return R.color.root_view_color;
    }

    /**
     * 获取内容layout的ID
     */
    public abstract Integer getContentLayoutId();

    /**
     * 获取标题栏背景色
     */
    public int getTitleBackgroundColor() {
        return R.color.top_title_color;
    }

    /**
     * 后退按钮事件，默认关闭当前窗口
     */
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title layout must be set before the findViewById calls below, because all of them
        // look up ids inside it.
        super.setContentView(this.getTitleLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (super.getApplication() instanceof FrameworkApplication) {
            this.contextWrapper = (FrameworkContextTwyWrapper) ((FrameworkApplication) getApplication()).createFrameworkContext(this);
            this.mContext = (BaseTitleActivity) contextWrapper.getContext();
        } else {
            throw new IllegalArgumentException("The Application must extends FrameworkApplication");
        }

        setStatusBarTransparent(this);
        viewTop = findViewById(R.id.view_top);
        // The cast requires view_top in the title layout to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        //更改状态栏高度
        layoutParams.height = (int) getStatusBarHeight();
        viewTop.setLayoutParams(layoutParams);


        mRootLayout = findViewById(R.id.root_layout);
        mTitleLayout = findViewById(R.id.act_top_title_layout);
        mTitleTextView = findViewById(R.id.activity_top_title_text);
        mBackImageView = findViewById(R.id.activity_top_title_back);
        mContentLayout = findViewById(R.id.content_layout);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        // A null content id leaves content_layout as the layout defines it. Otherwise the inflated
        // view is appended to it.
        if (this.getContentLayoutId() != null) {
            mContentLayout.setVisibility(View.VISIBLE);
            View contentView = LayoutInflater.from(this).inflate(this.getContentLayoutId(), null);
            mContentLayout.addView(contentView);
        }
        mRootLayout.setBackgroundResource(this.getRootBackgroundColor());
        mTitleLayout.setBackgroundResource(this.getTitleBackgroundColor());
        // Subclass hooks run last, so all title views and the inflated content already exist when
        // they run.
        initView();
        initData();
        initListener();
    }

    /**
     * Looks up the platform dimension by name, and returns 0 if the resource is not found.
     */
    public float getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return resourceId > 0 ? getResources().getDimension(resourceId) : 0;
    }

    /**
     * 描述：初始化界面、资源
     */
    public abstract void initView();

    /**
     * 描述： 初始化界面数据
     */
    public abstract void initData();

    /**
     * 描述：初始化界面监听
     */
    public abstract void initListener();

    /**
     * Also writes to the custom title view, so it must not be called before onCreate has found
     * mTitleTextView.
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleTextView.setText(title);
    }

    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTitleTextView.setText(this.getResources().getString(titleId));
    }

}
