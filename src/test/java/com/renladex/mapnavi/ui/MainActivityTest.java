/*
 * Drives MainActivity through Robolectric, with the static stores reset before each test. Without
 * location permission, the nav and search controls first show a hint dialog. Its agree button
 * requests both location permissions with code 1002: a grant opens SelectAddressActivity and
 * stores the fix, while a denial or a cancel leaves the user on the home screen. With permission
 * already held, a GPS fix is saved as "lng,lat" together with the city and area codes. The camera
 * follows the first fix, and later fixes only when the locate button is pressed. The map-type
 * button cycles through three styles, and the choice persists across activity restarts.
 */
package com.renladex.mapnavi.ui;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.TestSupport;
import com.renladex.mapnavi.pref.UserInfoPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home map: permission flow, stored fix, locate, map types, settings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both location permissions, reported together in each permission result.
     */
    private static final String[] PERMS = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the controller rather than the activity so a test can later pause, stop and destroy
     * it.
     */
    private ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    private static AMap map(MainActivity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    private static void assertCamera(MainActivity a, double lat, double lng) {
        LatLng t = map(a).getCameraPosition().target;
        assertEquals(lat, t.latitude, 1e-9);
        assertEquals(lng, t.longitude, 1e-9);
    }

    private static boolean darkText(MainActivity a) {
        // The light-status-bar flag means dark icons; the tests expect it on the normal map and
        // off on satellite.
        return (a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /** Hint dialog, agree asks for permission 1002; the result comes back. */
    private MainActivity askViaNav(int result) {
        MainActivity main = start().get();
        main.findViewById(R.id.iv_home_nav).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.btn_agree_permission).performClick();
        assertEquals(1002, shadowOf(main).getLastRequestedPermission().requestCode);
        // Consuming this queued intent leaves the next getNextStartedActivity for the activity the
        // app itself starts.
        shadowOf(main).getNextStartedActivity(); // the system's permission screen
        // Granting in the shadow application as well keeps later permission checks in line with
        // the result array.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(PERMS);
        // The result is delivered by hand, and idling afterwards runs the work the callback
        // posted.
        main.onRequestPermissionsResult(1002, PERMS, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isShowing());
        return main;
    }

    @Test
    public void navWithoutPermissionAsksThenOpensSearch() {
        TestSupport.deviceFix(39.902842, 116.427242);
        MainActivity main = askViaNav(PackageManager.PERMISSION_GRANTED);
        assertEquals(SelectAddressActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The fix at latitude 39.902842, longitude 116.427242 is stored longitude first.
        assertEquals("116.427242,39.902842", UserInfoPref.getInstance(app).getCurrentLocation());
    }

    @Test
    public void deniedPermissionStaysHome() {
        TestSupport.deviceFix(39.902842, 116.427242);
        MainActivity main = askViaNav(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", UserInfoPref.getInstance(app).getCurrentLocation());
        // Cancel in the hint dialog asks nothing.
        Object asked = shadowOf(main).getLastRequestedPermission();
        main.findViewById(R.id.layout_search).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.tv_cancel).performClick();
        assertFalse(hint.isShowing());
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void fixIsStoredAndLocateRecentres() {
        shadowOf(app).grantPermissions(PERMS);
        TestSupport.deviceFix(39.902842, 116.427242);
        MainActivity main = start().get();
        // Idling lets the fix already on the LocationManager reach the activity and the work it
        // posts finish.
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoPref pref = UserInfoPref.getInstance(app);
        assertEquals("116.427242,39.902842", pref.getCurrentLocation());
        assertEquals("010", pref.getCurrentCitycode());
        assertEquals("110101", pref.getString(UserInfoPref.Keys.USER_CURRENT_ADCODE, ""));
        assertCamera(main, 39.902842, 116.427242);
        assertEquals(116.427242, map(main).getMyLocation().getLongitude(), 1e-9);

        TestSupport.deviceFix(39.894890, 116.321592);
        // The double 39.894890 prints as "39.89489", so the stored string drops trailing zeros.
        // This second fix updates storage but leaves the camera where it was.
        assertEquals("116.321592,39.89489", pref.getCurrentLocation());
        assertCamera(main, 39.902842, 116.427242);
        // Only the locate button recentres the camera onto the newest fix.
        main.findViewById(R.id.iv_home_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertCamera(main, 39.894890, 116.321592);
    }

    @Test
    public void changeMapCyclesAndIsRestored() {
        shadowOf(app).grantPermissions(PERMS);
        ActivityController<MainActivity> first = start();
        MainActivity main = first.get();
        // Fresh stores start on satellite with light status icons. Each click moves satellite →
        // normal without traffic → normal with traffic → satellite.
        assertEquals(AMap.MAP_TYPE_SATELLITE, map(main).getMapType());
        assertFalse(darkText(main));
        View change = main.findViewById(R.id.iv_home_change_map);
        change.performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map(main).getMapType());
        assertFalse(map(main).isTrafficEnabled());
        assertEquals("普通地图", ShadowToast.getTextOfLatestToast());
        assertTrue(darkText(main));
        change.performClick();
        assertTrue(map(main).isTrafficEnabled());
        assertEquals("导航地图", ShadowToast.getTextOfLatestToast());
        // The first instance is destroyed before another starts, showing the choice is read back
        // from storage.
        first.pause().stop().destroy();

        MainActivity again = start().get();
        assertEquals(AMap.MAP_TYPE_NORMAL, map(again).getMapType());
        assertTrue(map(again).isTrafficEnabled());
        assertTrue(darkText(again));
        again.findViewById(R.id.iv_home_change_map).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map(again).getMapType());
        assertFalse(map(again).isTrafficEnabled());
        assertEquals("卫星地图", ShadowToast.getTextOfLatestToast());
        assertFalse(darkText(again));
        assertEquals(AMap.MAP_TYPE_SATELLITE, UserInfoPref.getInstance(app).getMapType());
    }

    @Test
    public void withPermissionSearchBarAndSettingsOpenTheirScreens() {
        // With permission held up front, search and settings open their screens directly, with no
        // hint dialog.
        shadowOf(app).grantPermissions(PERMS);
        MainActivity main = start().get();
        main.findViewById(R.id.layout_search).performClick();
        assertEquals(SelectAddressActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_home_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
