/*
 * Launch screen that gates the app on privacy consent and then runs a chain of network steps
 * before showing an ad or moving on. After consent, requestAdUnits fetches ad configuration, saves
 * it, and asks OaidHelper for device ids. The id callback onIdsValid then fetches feature
 * switches, which are stored as cached "_bool" flags. If the full-screen switch is on, the ad SDK
 * is started and a splash ad is loaded; otherwise, and on any failed or non-200 response,
 * jumpToMain leaves for MainActivity. These steps share state only through CommonDataCacheUtils
 * keys, so each step reads what an earlier one wrote.
 */
package com.renladex.mapnavi.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.app.BaseNoTitleActivity;
import com.renladex.mapnavi.base.app.MyApplication;
import com.renladex.mapnavi.bean.AdConfigInfo;
import com.renladex.mapnavi.bean.AdUnitBean;
import com.renladex.mapnavi.http.api.AdUnitApi;
import com.renladex.mapnavi.http.api.ReviewRecordApi;
import com.renladex.mapnavi.http.api.SwitchJieKo;
import com.renladex.mapnavi.http.model.HttpData;
import com.renladex.mapnavi.http.util.HuichuanEventUtils;
import com.renladex.mapnavi.pref.UserInfoPref;
import com.renladex.mapnavi.util.AdUnitUtils;
import com.renladex.mapnavi.util.CommonDataCacheUtils;
import com.renladex.mapnavi.util.GuangGaoManagerHolder;
import com.renladex.mapnavi.util.KaipingFactory;
import com.renladex.mapnavi.util.OaidHelper;
import com.renladex.mapnavi.util.dialog.UserPrivacyDialog;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseNoTitleActivity implements OaidHelper.AppIdsUpdater {

    /**
     * Container that KaipingFactory fills with the splash ad.
     */
    private FrameLayout fl_ad;
    /**
     * Loading animation, made visible only once consent is known to be given.
     */
    GifImageView gif_anim;
    private UserPrivacyDialog userPrivacyDialog;
    private KaipingFactory kaipingFactory;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        checkPrivacyAgreement();
        initData();
    }


    @Override
    public void onIdsValid(String oaid) {
        // Only a non-empty id overwrites the cache, so an id cached on an earlier launch survives
        // an empty result. The three calls below run on every callback, whether or not an id was
        // obtained.
        if (!TextUtils.isEmpty(oaid)) {
            CommonDataCacheUtils.putString("local_oaid",oaid);
        }
        Log.e("1111111","onIdsValid: " + oaid);
        requestSwitch();
        reportReviewRecord();
        HuichuanEventUtils.reportAdEvent(0, HuichuanEventUtils.INVALIDDATA,"");
    }


    /**
     * Static, and posted against the application lifecycle, so the request is not bound to this
     * activity and can finish after it closes. Nothing is sent unless checkAgreementStatus has set
     * "is_look_xieyi". The request carries the cached device id, or the given default when none
     * was cached.
     */
    public static void reportReviewRecord() {
        if (CommonDataCacheUtils.getBoolean("is_look_xieyi",false)) {
            ReviewRecordApi api = new ReviewRecordApi();
            api.setLocalOaid(CommonDataCacheUtils.getString("local_oaid",""));
            EasyHttp.post(ApplicationLifecycle.getInstance()).api(api)
                    .request(new OnHttpListener<HttpData>() {
                        @Override
                        public void onSucceed(HttpData data) {
                            Log.e("111111","doReviewRecord success");
                        }

                        @Override
                        public void onFail(Exception e) {
                            Log.e("111111","doReviewRecord Exception=" + e.getMessage());
                        }
                    });
        }
    }


    public void loadSplashAd() {
        // Close and timeout both lead to jumpToMain. A failed ad only hides the animation and does
        // not navigate.
        kaipingFactory = new KaipingFactory(this, fl_ad, new KaipingFactory.KaipingAdCallBack() {

            @Override
            public void onAdClose() {
                //跳转到主页面
                jumpToMain();
            }

            @Override
            public void onAdFailed() {
                gif_anim.setVisibility(View.GONE);

            }

            @Override
            public void onAdTimeout() {
                //跳转到主页面
                jumpToMain();

            }
        });
    }

    public final void jumpToMain() {
        // Both the double and the single full-screen switches must be on to route through the
        // extra ad screen. Type 0 makes that screen open MainActivity after its ad. For example,
        // switches "FullScreenAD" and "DoubleFullScreenAD" send the user there, while
        // "FullScreenAD" alone goes straight to MainActivity. This activity finishes on both
        // paths.
        if (CommonDataCacheUtils.getBoolean("DoubleFullScreenAD_bool",false) && CommonDataCacheUtils.getBoolean("FullScreenAD_bool",false)) {
            SplashUtilsAdvertisementActivity.launch(MyApplication.getInstance(),0);
            finish();
        } else {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    public final void checkAgreementStatus() {
        // 以 NEW_TASK 与 CLEAR_TOP 标志启动，或存在 VPN 网络时记为已查看协议
        Intent intent =getIntent();
        // The flag is only ever set to true here, never cleared, so it stays true once either test
        // has matched on any launch.
        if (intent != null) {
            int flags = intent.getFlags();
            // Both NEW_TASK and CLEAR_TOP must be present on the launching intent; either one
            // alone does not count.
            if ((Intent.FLAG_ACTIVITY_NEW_TASK & flags) !=0 && (Intent.FLAG_ACTIVITY_CLEAR_TOP & flags) != 0) {
                CommonDataCacheUtils.putBoolean("is_look_xieyi",true);
            }
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isVpnConnected = false;
        if (cm != null) {
            // Stops at the first network that reports a VPN transport; with no networks the flag
            // is left as it was.
            for (Network network : cm.getAllNetworks()) {
                if (cm.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    isVpnConnected = true;
                    break;
                }
            }

            if (isVpnConnected) {
                CommonDataCacheUtils.putBoolean("is_look_xieyi", true);
            }
        }
    }

    public final void checkPrivacyAgreement() {
        // A stored true means consent was already given on an earlier launch, so the dialog is
        // skipped and the flow goes straight on.
        boolean isPrivacyAgree = UserInfoPref.getInstance(mContext).isShowPrivacy();
        if (!isPrivacyAgree) {
            userPrivacyDialog = new UserPrivacyDialog(mContext, new UserPrivacyDialog.onPrivacyDialog() {
                @Override
                public void onAgree() {
                    UserInfoPref.getInstance(mContext).setShowPrivacy(true);
                    gif_anim.setVisibility(View.VISIBLE);
                    requestAdUnits();
                }

                @Override
                public void onRefuse() {
                    // Refusal ends the whole process, so no network or ad step ever runs without
                    // consent.
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            userPrivacyDialog.show();
        } else {
            gif_anim.setVisibility(View.VISIBLE);
            requestAdUnits();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The privacy dialog exists only when consent was missing; dismissing it here keeps it
        // from outliving the activity.
        if (userPrivacyDialog != null) {
            userPrivacyDialog.dismiss();
        }
    }

    public final void initAdSdk() {

        // Plain init runs first, then the callback form; only its success path continues the flow.
        GuangGaoManagerHolder.init(this);
        GuangGaoManagerHolder.initWithCallback(this, new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Success is moved onto the UI thread because loadSplashAd builds the ad into the
                // view hierarchy.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashAd();
                    }
                });
            }

            @Override
            public void fail(int i, String s) {

            }
        });
    }


    public void initData() {

    }

    public final void initViews() {
        gif_anim = findViewById(R.id.gif_anim);
        fl_ad = findViewById(R.id.fl_ad);
    }


    public final void requestAdUnits() {
        // Runs before the ad-unit request, so "is_look_xieyi" is already settled when onIdsValid
        // later calls reportReviewRecord.
        checkAgreementStatus();
        EasyHttp.get(this)
                .api(new AdUnitApi())
                .request(new OnHttpListener<HttpData<List<AdUnitBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<AdUnitBean>> data) {
                        if (data != null && data.getCode() == 200) {
                            List<AdUnitBean> list = data.getData();
                            AdConfigInfo adConfig = new AdConfigInfo();
                            // Only entries whose channel equals the one compared string are used.
                            // Each known config code fills one field of adConfig, and unknown
                            // codes are skipped. If a code repeats, the later entry overwrites the
                            // earlier.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getChannel().equals("oppo")) {
                                    if (list.get(i).getConfigCode().equals("csjID")) {
                                        //csjID	应用id
                                        adConfig.setAdId(list.get(i).getCustomParam());
                                    } else if (list.get(i).getConfigCode().equals("csjAppKey")) {
                                        //csjAppKey	appkey
                                        adConfig.setAdKey(list.get(i).getCustomParam());
                                    } else if (list.get(i).getConfigCode().equals("BottomFullAD")) {
                                        //BottomFullAD	开屏双广告
                                        adConfig.setKaipingDDUnit(list.get(i).getCustomParam());
                                    } else if (list.get(i).getConfigCode().equals("csjFullScreenAD")) {
                                        //csjFullScreenAD	开屏广告
                                        adConfig.setKaipingUnit(list.get(i).getCustomParam());
                                    } else if (list.get(i).getConfigCode().equals("csjWindowAD")) {
                                        adConfig.setChapingUnit(list.get(i).getCustomParam());
                                    } else if (list.get(i).getConfigCode().equals("csjBannerAD")) {
                                        adConfig.setBannerUnit(list.get(i).getCustomParam());
                                    } else if (list.get(i).getConfigCode().equals("csjRewardAD")) {
                                        adConfig.setJiliUnit(list.get(i).getCustomParam());
                                    } else if (list.get(i).getConfigCode().equals("oaidcertificate")) {
                                        //oaidcertificate	oaid证书
                                        adConfig.setOaidcertificate(list.get(i).getCustomParam());
                                    }
                                }
                            }
                            // The config is saved before the id lookup starts, so later ad code
                            // can read the units from the cache.
                            AdUnitUtils.saveAdConfig(adConfig);

                            // Passing this activity as the updater is what makes onIdsValid run
                            // next; the switch request happens only from there.
                            OaidHelper oaidHelper = new OaidHelper(SplashActivity.this,"msaoaidsec");
                            oaidHelper.getDeviceIds(SplashActivity.this,true,false,false);
                        } else {
                            jumpToMain();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e("111", "onFail: e" + e.getMessage());
                        jumpToMain();
                    }
                });
    }

    public final void requestSwitch() {
        EasyHttp.get(this)
                .api(new SwitchJieKo())
                .request(new OnHttpListener<HttpData<List<String>>>() {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        if (data != null && data.getCode() == 200) {
                            // All eleven known flags are reset to false first, so a switch that
                            // the server drops turns off on this launch. Names outside this list
                            // are set below but never reset here.
                            CommonDataCacheUtils.putBoolean("FullScreenAD_bool", false);//开屏广告
                            CommonDataCacheUtils.putBoolean("HomePageWindowA_bool", false);
                            CommonDataCacheUtils.putBoolean("HomePageWindowB_bool", false);
                            CommonDataCacheUtils.putBoolean("HomePageBannerA_bool", false);
                            CommonDataCacheUtils.putBoolean("HomePageBannerB_bool", false);
                            CommonDataCacheUtils.putBoolean("UnlockBrand_bool", false);
                            CommonDataCacheUtils.putBoolean("UnlockControl_bool", false);
                            CommonDataCacheUtils.putBoolean("DoubleFullScreenAD_bool", false);
                            CommonDataCacheUtils.putBoolean("ForceloadAD_bool", false);
                            CommonDataCacheUtils.putBoolean("HomePageWindowC_bool", false);
                            CommonDataCacheUtils.putBoolean("Jumpbrowser_bool", false);
                            List<String> list = data.getData();
                            // Each switch that is on turns its cached flag on.
                            for (String name : list) {
                                // Each returned name becomes a key with "_bool" appended. For
                                // example, "FullScreenAD" sets "FullScreenAD_bool", which the
                                // check below reads.
                                CommonDataCacheUtils.putBoolean(name + "_bool", true);
                            }
                            if (CommonDataCacheUtils.getBoolean("FullScreenAD_bool", false)) {
                                initAdSdk();
                            } else {
                                //跳转到主界面
                                jumpToMain();
                            }


                        } else {
                            jumpToMain();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        jumpToMain();
                    }
                });
    }
}
