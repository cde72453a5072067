/*
 * Uses PlanPathActivityTest's helpers to plan a route from HOME to the station, then builds
 * NavigationActivity from the intent the plan screen fires and inspects the shared AMapNavi
 * instance. Car guidance runs on the row the user chose and stops once a device fix arrives at the
 * destination. Ride and walk each report their own travel type and use the travel view, and the
 * first child of the navigation view closes the screen. A cached "Jumpbrowser_bool" flag makes the
 * same start button open a web page instead.
 */
package com.renladex.mapnavi.ui;

import static com.renladex.mapnavi.ui.PlanPathActivityTest.HOME;
import static com.renladex.mapnavi.ui.PlanPathActivityTest.WEST_STATION;
import static com.renladex.mapnavi.ui.PlanPathActivityTest.click;
import static com.renladex.mapnavi.ui.PlanPathActivityTest.planTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.amap.api.navi.AMapNavi;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.TestSupport;
import com.renladex.mapnavi.util.CommonDataCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Navigation: guidance from a planned route, and its ends. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** "Start navigation" on the plan screen, and the navigation screen it opens, route calculated. */
    private static ActivityController<NavigationActivity> startNavi(PlanPathActivity plan) throws Exception {
        click(plan, R.id.layout_start_navi);
        Intent intent = TestSupport.nextStarted(plan);
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        // Idling lets the route calculation posted during setup finish before the caller inspects
        // AMapNavi.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void guidanceRunsOnTheChosenRouteUntilArrival() throws Exception {
        PlanPathActivity plan = planTo(HOME, "北京西站");
        // Row 1 is the second listed route, which has path id 13 because listed routes start at id
        // 12.
        PlanPathActivityTest.route(plan, 1).findViewById(R.id.layout_item).performClick();
        NavigationActivity nav = startNavi(plan).get();
        AMapNavi navi = AMapNavi.getInstance(app);
        assertTrue(navi.isNaviRunning());
        assertEquals(13, navi.getSelectedRouteId());
        // The travel type is 1 for car here, and 2 and 3 for ride and walk below; only those two
        // report the travel view.
        assertEquals(1, navi.getTravelInfo().getType());
        assertFalse(navi.isNaviTravelView());

        // A fix at the destination counts as arrival: the activity finishes and guidance stops.
        TestSupport.deviceFix(WEST_STATION.getLatitude(), WEST_STATION.getLongitude());
        assertTrue(nav.isFinishing());
        assertFalse(navi.isNaviRunning());
    }

    @Test
    public void bikeAndWalkSetTheirTravelModeAndTheExitControlCloses() throws Exception {
        PlanPathActivity plan = planTo(HOME, "北京西站");
        // Pairs each mode's control id with the travel type AMapNavi should then report.
        int[][] modes = {{R.id.layout_mode_ride, 2}, {R.id.layout_mode_walk, 3}};
        for (int[] mode : modes) {
            click(plan, mode[0]);
            ActivityController<NavigationActivity> c = startNavi(plan);
            AMapNavi navi = AMapNavi.getInstance(app);
            assertTrue(navi.isNaviRunning());
            assertEquals(mode[1], navi.getTravelInfo().getType());
            assertTrue(navi.isNaviTravelView());
            ((ViewGroup) c.get().findViewById(R.id.navi_view_nav)).getChildAt(0).performClick();
            assertTrue(c.get().isFinishing());
            assertFalse(navi.isNaviRunning());
            // Each navigation screen is torn down before the next mode; the plan screen stays open
            // for the following click.
            c.pause().stop().destroy();
        }

        // With this cached flag set, the start button fires an ACTION_VIEW intent for a web
        // address instead of opening NavigationActivity.
        CommonDataCacheUtils.putBoolean("Jumpbrowser_bool", true);
        click(plan, R.id.layout_start_navi);
        Intent web = TestSupport.nextStarted(plan);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://wap.amap.com/?from=m&type=m", web.getDataString());
    }
}
