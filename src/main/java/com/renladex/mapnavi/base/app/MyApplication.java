/*
 * Implements the process-wide Application. It stores a static instance, initialises MMKV,
 * registers lifecycle tracking, configures the EasyHttp client and loads a native library, in that
 * order. The lifecycle callbacks count started activities. When the count rises from 0, the app
 * has come to the foreground. On the first such event, the cold launch, nothing extra happens. On
 * later returns, a full-screen ad activity is launched if the cached "FullScreenAD_bool" flag is
 * true.
 */
package com.renladex.mapnavi.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.http.EasyConfig;
import com.renladex.mapnavi.base.framework.context.FrameworkApplication;
import com.renladex.mapnavi.http.model.RequestHandler;
import com.renladex.mapnavi.http.yuming.ReleaseServer;
import com.renladex.mapnavi.ui.SplashUtilsAdvertisementActivity;
import com.renladex.mapnavi.util.CommonDataCacheUtils;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

/**
 * 你的每次打开app都会调用application，全局初始化可以放在这里
 */
public class MyApplication extends FrameworkApplication {

    private static MyApplication mApplication;
    /**
     * 判断是否是首次打开
     */
    public static boolean isColdLaunch = true;

    /**
     * 此方法在应用程序包加载时调用。这可能是你的应用或服务，也许是一个广播接收器。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps so getInstance works from anything they trigger.
        mApplication = this;//在Application的onCreate()中获取全局上下文
        MMKV.initialize(this);
        registerActivityCallbacks();
        initHttp();
        loadNativeLibrary();


    }

    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: on the first start the count is 0 and isColdLaunch is true, so there is
                // no ad, the flag is cleared and the count becomes 1. After backgrounding, a stop
                // brings it to 0. On return, a start at 0 with the cached flag true launches the
                // ad.
                if (activityNumber == 0) {
                    if (isColdLaunch || !CommonDataCacheUtils.getBoolean("FullScreenAD_bool", false)) {
                    } else {
                        //启动广告页
                        SplashUtilsAdvertisementActivity.launch(MyApplication.getInstance(), 1);
                    }
                    isColdLaunch = false;
                }
                activityNumber++;

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Pairs with the increment in onActivityStarted, so the count is the number of
                // started but not yet stopped activities.
                activityNumber--;

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public final void initHttp() {
        // 网络请求框架初始化
        ReleaseServer releaseServer = new ReleaseServer();


        // The client uses the release server, the custom RequestHandler, logging and three retries
        // for failed requests.
        EasyConfig.with(new OkHttpClient.Builder()
                .build())
                // 是否打印日志
                .setLogEnabled(true)
                .setServer(releaseServer)
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求失败重试次数
                .setRetryCount(3).into();

    }

    //JNI方式
    public final void loadNativeLibrary() {
        // Throws UnsatisfiedLinkError if no library with this name is packaged for the device ABI,
        // which would abort application startup.
        System.loadLibrary("msaoaidsec");
    }

    /**
     * 获取全局上下文
     */
    public static MyApplication getInstance() {
        // Throws until onCreate has stored the instance.
        if (mApplication != null) {
            return mApplication;
        }
        throw new IllegalStateException("Application is not created.");

    }


    /**
     * An instance field, so it starts at 0 when the Application is constructed, before any
     * activity callback.
     */
    private int activityNumber = 0;
}
