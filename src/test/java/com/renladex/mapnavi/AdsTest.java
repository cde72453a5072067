/*
 * Robolectric tests for ad flows gated by cached switch flags. Each test turns on the flags for
 * one ad, builds the activities, and advances the paused main looper so the ad's load answer
 * arrives. The tests then check which activity starts next and whether the loading dialogs appear
 * and go away. They also check that screens holding ad factories tear down without errors.
 */
package com.renladex.mapnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.renladex.mapnavi.base.app.MyApplication;
import com.renladex.mapnavi.ui.MainActivity;
import com.renladex.mapnavi.ui.SelectAddressActivity;
import com.renladex.mapnavi.ui.SplashUtilsAdvertisementActivity;
import com.renladex.mapnavi.util.CommonDataCacheUtils;
import com.renladex.mapnavi.util.dialog.ToastChaPinDialog;
import com.renladex.mapnavi.util.dialog.ToastDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Ads through the SDK stand-in, which serves none: splash on warm start, rewarded gate, interstitial and banner. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset static state and then sets only the flags it needs.
        TestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
    }

    private ActivityController<MainActivity> home() {
        // setup() runs create, start and resume, so the home screen is fully up.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward, running posted tasks whose delay falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void warmStartSplashAdTimesOut() throws Exception {
        // With isColdLaunch true, the first resume counts as the cold start and shows no ad.
        TestSupport.setStatic(MyApplication.class, "isColdLaunch", true);
        // Turns on the switch that gates the warm-start splash.
        CommonDataCacheUtils.putBoolean("FullScreenAD_bool", true);
        ActivityController<MainActivity> home = home();
        assertNull(shadowOf(app).getNextStartedActivity()); // no ad on the cold start
        // Stop then restart stands for leaving the app and coming back.
        home.pause().stop();
        home.restart().resume(); // back to the foreground
        Intent warm = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashUtilsAdvertisementActivity.class.getName(), warm.getComponent().getClassName());
        Activity ad = TestSupport.launch(warm);
        // 2900 ms is just under the 3000 ms splash timeout, so the ad screen is still up; the next
        // 200 ms passes it.
        idle(2900);
        assertFalse(ad.isFinishing());
        idle(200);
        assertTrue(ad.isFinishing()); // type 1 closes
        // Once type 1 closes, no other activity is started.
        assertNull(shadowOf(ad).getNextStartedActivity());

        // Type 0 (after the launcher's splash) goes on to the home screen.
        SplashUtilsAdvertisementActivity.launch(app, 0);
        ad = TestSupport.launch(shadowOf(app).getNextStartedActivity());
        // Exactly 3000 ms reaches the timeout, so the type 0 screen finishes and hands over.
        idle(3000);
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        // Left during a type 0 ad (home key, ad click) and come back to: on to the home screen too.
        SplashUtilsAdvertisementActivity.launch(app, 0);
        ActivityController<SplashUtilsAdvertisementActivity> left = Robolectric.buildActivity(
                SplashUtilsAdvertisementActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Stop and restart alone, with no idling, finish the screen and start MainActivity.
        left.pause().stop().restart().resume();
        assertTrue(left.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardedAdGateWithoutRewardStaysHome() {
        // Fine location is granted so the taps reach the ad gate rather than the permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CommonDataCacheUtils.putBoolean("RewardA_bool", true);
        ActivityController<MainActivity> home = home();
        // Both home entry points share the rewarded gate and behave the same.
        for (int id : new int[]{R.id.iv_home_nav, R.id.layout_search}) {
            home.get().findViewById(id).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ToastDialog && loading.isShowing());
            // Idling zero ms runs the queued load answer, which hides the dialog. Without a
            // reward, no next screen starts.
            idle(0);
            assertFalse(loading.isShowing());
            assertNull(shadowOf(home.get()).getNextStartedActivity());
        }
        // Teardown runs the rewarded factory's destroy after its load has already answered.
        home.pause().stop().destroy();
    }

    @Test
    public void interstitialAndBannerEndWithTheirScreens() {
        // Three switch flags on; the test watches the interstitial loading dialog on each screen.
        CommonDataCacheUtils.putBoolean("HomePageWindowA_bool", true);
        CommonDataCacheUtils.putBoolean("HomePageWindowB_bool", true);
        CommonDataCacheUtils.putBoolean("HomePageBannerB_bool", true);
        // The controller idles the looper: the loading dialog was shown and the error answer hid it.
        ActivityController<MainActivity> home = home();
        // The latest dialog is the one the home interstitial opened during setup.
        Dialog homeLoading = ShadowDialog.getLatestDialog();
        assertTrue(homeLoading instanceof ToastChaPinDialog);
        assertFalse(homeLoading.isShowing());
        ActivityController<SelectAddressActivity> search = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent(home.get(), SelectAddressActivity.class)).setup();
        Dialog searchLoading = ShadowDialog.getLatestDialog();
        // A different dialog instance shows that the search screen started its own interstitial
        // load.
        assertTrue(searchLoading != homeLoading && searchLoading instanceof ToastChaPinDialog);
        assertFalse(searchLoading.isShowing());
        // Destroying in reverse order of creation runs each factory's destroy after its load has
        // answered.
        search.pause().stop().destroy();
        home.pause().stop().destroy(); // interstitial and no rewarded ad
    }
}
