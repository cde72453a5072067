/*
 * Second full-screen splash ad, opened from SplashActivity when both full-screen switches are on.
 * It loads one ad into fl_ad; closing it or a timeout ends the screen, and the "type" extra
 * decides whether MainActivity is opened first. A flag set in onStop makes any later return to
 * this screen leave at once instead of staying on the ad.
 */
package com.renladex.mapnavi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.renladex.mapnavi.R;
import com.renladex.mapnavi.base.app.BaseNoTitleActivity;
import com.renladex.mapnavi.util.KaipingFactory;

import pl.droidsonroids.gif.GifImageView;

public class SplashUtilsAdvertisementActivity extends BaseNoTitleActivity {

    /**
     * Turns true once the screen has been stopped, for example when the ad opens another screen;
     * onResume then leaves instead of showing the ad again.
     */
    private boolean mForceGoMain;
    private KaipingFactory kaipingFactory;
    FrameLayout fl_ad;
    GifImageView gif_anim;

    /**
     * 开启页面
     *
     * @param context 上下文
     * @param type    0：广告结束后进入主页  其他值：广告结束后直接关闭
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SplashUtilsAdvertisementActivity.class);
        intent.putExtra("type", type);
        // NEW_TASK is needed because callers may pass a non-activity context, as SplashActivity
        // does with the application instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        fl_ad = findViewById(R.id.fl_ad);
        gif_anim = findViewById(R.id.gif_anim);
        init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (kaipingFactory != null) {
            // Releases the ad held by the factory; the null check covers a destroy before init has
            // run.
            kaipingFactory.destroy();
        }
    }

    public final void goToMainActivity() {
        // A missing extra reads as 0, so the default is to open MainActivity. Any other type only
        // finishes, returning to whatever lies beneath.
        if (getIntent().getIntExtra("type",0) == 0) {

            startActivity(new Intent(getContext(), MainActivity.class));
        }
        finish();
    }


    public void init() {
        kaipingFactory = new KaipingFactory(this, fl_ad, new KaipingFactory.KaipingAdCallBack() {

            @Override
            public void onAdClose() {
                //跳转到主页面
                goToMainActivity();
            }

            @Override
            public void onAdFailed() {
                gif_anim.setVisibility(View.GONE);

            }

            @Override
            public void onAdTimeout() {
                //跳转到主页面
                goToMainActivity();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onResume() {
        // On the first resume the flag is still false, so the ad stays. After any stop and return,
        // the screen leaves for MainActivity or closes.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mForceGoMain = true;
    }
}
