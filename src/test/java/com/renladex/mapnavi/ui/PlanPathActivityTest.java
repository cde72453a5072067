/*
 * Covers PlanPathActivity as reached from search. planTo stores a "lng,lat" position, searches a
 * place on SelectAddressActivity, picks the first row and launches the screen that pick fires.
 * Planned routes are read back through AMapNavi.getNaviPaths, where the first listed route has id
 * 12 and later ones follow in order. Each route is checked against its list row and its drawing on
 * the map. Car mode lists three routes, while ride and walk list one each. A start equal to the
 * end, a missing start, or a repeated walk click end in a failure toast with the result panel
 * hidden. Swapping the ends and picking a new end both replan. The static helpers are shared with
 * NavigationActivityTest.
 */
package com.renladex.mapnavi.ui;

import static com.renladex.mapnavi.ui.SelectAddressActivityTest.row;
import static com.renladex.mapnavi.ui.SelectAddressActivityTest.search;
import static com.renladex.mapnavi.ui.SelectAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.TestSupport;
import com.renladex.mapnavi.pref.UserInfoPref;
import com.renladex.mapnavi.util.map.AMapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Route planning: plan a route, switch modes and ends, choose a listed route. */
@RunWith(RobolectricTestRunner.class)
public class PlanPathActivityTest {

    /**
     * Longitude comes before latitude, matching what UserInfoPref holds after a fix.
     */
    static final String HOME = "116.397428,39.90923"; // stored as "lng,lat"
    /**
     * LatLonPoint takes latitude first, so this point is latitude 39.894890, longitude 116.321592.
     */
    static final LatLonPoint WEST_STATION = new LatLonPoint(39.894890, 116.321592); // 北京西站

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
    }

    /** From the stored position, searches the place, chooses it and lets the opened screen plan. */
    static PlanPathActivity planTo(String position, String keyword) throws Exception {
        UserInfoPref.getInstance(RuntimeEnvironment.getApplication()).setCurrentLocation(position);
        // Opening with null mimics the home screen, so choosing a result starts PlanPathActivity
        // instead of returning a result.
        SelectAddressActivity select = SelectAddressActivityTest.open(null);
        search(select, keyword);
        row(select, 0).performClick();
        PlanPathActivity a = TestSupport.launch(TestSupport.nextStarted(select));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Route row i after a layout pass. */
    static View route(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.list_path);
        // A RecyclerView only binds rows during layout, so a fixed 900×300 pass is forced.
        // findViewHolderForAdapterPosition returns null for any row that pass did not bind.
        list.measure(MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 300);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static AMapNaviPath path(int id) throws Exception {
        // Paths are looked up by route id, not by list position.
        return AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getNaviPaths().get(id);
    }

    private static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    private static void assertAt(double lat, double lng, LatLng p) {
        assertEquals(lat, p.latitude, 1e-9);
        assertEquals(lng, p.longitude, 1e-9);
    }

    private static int rowCount(Activity a) {
        return a.<RecyclerView>findViewById(R.id.list_path).getAdapter().getItemCount();
    }

    /** Only this route is drawn, its arrival marker two thirds along, the camera centred on it. */
    private static void assertDrawn(Activity a, AMapNaviPath path) {
        List<NaviLatLng> pts = path.getCoordList();
        AMap map = map(a);
        assertEquals(1, map.getPolylines().size());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(pts.size(), line.size());
        // The bounds start inverted (south 90, west 180) so the first point sets every edge.
        double s = 90, n = -90, w = 180, e = -180;
        for (int i = 0; i < pts.size(); i++) {
            NaviLatLng p = pts.get(i);
            assertAt(p.getLatitude(), p.getLongitude(), line.get(i));
            s = Math.min(s, p.getLatitude());
            n = Math.max(n, p.getLatitude());
            w = Math.min(w, p.getLongitude());
            e = Math.max(e, p.getLongitude());
        }
        assertEquals(1, map.getMapScreenMarkers().size());
        // The marker index is size - size/3; for 10 points that is 10 - 3 = 7, about two thirds
        // along, using integer division.
        NaviLatLng mark = pts.get(pts.size() - pts.size() / 3);
        assertAt(mark.getLatitude(), mark.getLongitude(), map.getMapScreenMarkers().get(0).getPosition());
        // The camera target is the middle of the bounding box; for example, latitudes 39.89 and
        // 39.91 centre on 39.90.
        assertAt((s + n) / 2, (w + e) / 2, map.getCameraPosition().target);
    }

    private static void assertRow(Activity a, int i, AMapNaviPath path, boolean selected) {
        View row = route(a, i);
        assertEquals(path.getLabels(), text(row, R.id.tv_mode));
        assertEquals(AMapUtil.formatDuration(path.getAllTime()), text(row, R.id.tv_time));
        assertEquals(AMapUtil.formatDistance(path.getAllLength()), text(row, R.id.tv_distance));
        // The selected row shows its time in the title colour, and the other rows in black.
        int colour = ContextCompat.getColor(a, selected ? R.color.top_title_color : R.color.text_black);
        assertEquals(colour, ((TextView) row.findViewById(R.id.tv_time)).getCurrentTextColor());
    }

    @Test
    public void carPlanListsRoutesAndDrawsTheFirst() throws Exception {
        PlanPathActivity a = planTo(HOME, "北京西站");
        assertEquals("我的位置", text(a.getWindow().getDecorView(), R.id.tv_address_start));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_nav_result).getVisibility());
        assertEquals(3, rowCount(a));
        for (int i = 0; i < 3; i++) {
            assertRow(a, i, path(12 + i), i == 0);
        }
        List<NaviLatLng> pts = path(12).getCoordList();
        // The first route runs from HOME to the station, which shows the stored "lng,lat" is read
        // in the right order.
        assertAt(39.90923, 116.397428, new LatLng(pts.get(0).getLatitude(), pts.get(0).getLongitude()));
        NaviLatLng end = pts.get(pts.size() - 1);
        assertAt(WEST_STATION.getLatitude(), WEST_STATION.getLongitude(), new LatLng(end.getLatitude(), end.getLongitude()));
        assertDrawn(a, path(12));
        int near = path(12).getAllLength(), nearTime = path(12).getAllTime();

        // A new plan reuses id 12 for its first route, so the farther place yields a longer,
        // slower path under the same id.
        PlanPathActivity far = planTo(HOME, "北京大学");
        assertTrue(path(12).getAllLength() > near && path(12).getAllTime() > nearTime);
        assertRow(far, 0, path(12), true);

        // Start and end coincide here, so nothing is planned or drawn.
        PlanPathActivity same = planTo("116.321592,39.894890", "北京西站");
        assertEquals("起始地和目的地一致,请重新选择路线", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, same.findViewById(R.id.layout_nav_result).getVisibility());
        assertTrue(map(same).getPolylines().isEmpty());

        PlanPathActivity unplaced = planTo("", "北京西站"); // no fix stored yet
        assertEquals("规划路线失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unplaced.findViewById(R.id.layout_nav_result).getVisibility());
    }

    @Test
    public void modesReplanAndEndsSwapOrArePickedAgain() throws Exception {
        PlanPathActivity a = planTo(HOME, "北京西站");
        int time = path(12).getAllTime();
        for (int id : new int[]{R.id.layout_mode_ride, R.id.layout_mode_walk}) {
            click(a, id);
            assertEquals(1, rowCount(a));
            // Each mode replaces the list with a single route at id 12, and times rise from car to
            // ride to walk.
            assertTrue(path(12).getAllTime() > time);
            time = path(12).getAllTime();
            assertRow(a, 0, path(12), true);
            assertDrawn(a, path(12));
        }
        int walkColour = ((TextView) a.findViewById(R.id.tv_mode_walk)).getCurrentTextColor();
        assertEquals(ContextCompat.getColor(a, R.color.top_title_color), walkColour);

        click(a, R.id.layout_mode_walk);
        assertEquals("规划路线失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.layout_nav_result).getVisibility());
        assertTrue(map(a).getPolylines().isEmpty());

        // Swapping exchanges the start and end labels and replans, so the line now runs from the
        // station back to HOME.
        click(a, R.id.iv_change);
        View screen = a.getWindow().getDecorView();
        assertEquals("北京西站", text(screen, R.id.tv_address_start));
        assertEquals("我的位置", text(screen, R.id.tv_address_end));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_nav_result).getVisibility());
        List<LatLng> line = map(a).getPolylines().get(0).getPoints();
        assertAt(WEST_STATION.getLatitude(), WEST_STATION.getLongitude(), line.get(0));
        assertAt(39.90923, 116.397428, line.get(line.size() - 1));

        click(a, R.id.tv_address_end);
        Intent pick = TestSupport.nextStarted(a);
        // Tapping the end label opens search with selectLatLng 2, so the chosen place comes back
        // as the end point.
        assertEquals(2, pick.getIntExtra("selectLatLng", 0));
        SelectAddressActivity select = TestSupport.launch(pick);
        search(select, "北京大学");
        row(select, 0).performClick();
        // The picker was built separately, so its result is handed to the plan screen by hand.
        shadowOf(a).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京大学", text(screen, R.id.tv_address_end));
        line = map(a).getPolylines().get(0).getPoints();
        assertAt(WEST_STATION.getLatitude(), WEST_STATION.getLongitude(), line.get(0));
        // The new end's coordinates come from the search result for the chosen place.
        assertAt(39.992707, 116.310316, line.get(line.size() - 1));
        assertDrawn(a, path(12));
    }

    @Test
    public void tappingTheSecondRouteDrawsItAndNavigatesOnIt() throws Exception {
        PlanPathActivity a = planTo(HOME, "北京西站");
        route(a, 1).findViewById(R.id.layout_item).performClick();
        assertDrawn(a, path(13));
        // Choosing a row moves the highlight to it and redraws only its path.
        assertRow(a, 0, path(12), false);
        assertRow(a, 1, path(13), true);

        click(a, R.id.layout_start_navi);
        Intent navi = TestSupport.nextStarted(a);
        assertEquals(NavigationActivity.class.getName(), navi.getComponent().getClassName());
        // The navigation intent carries the chosen route id, the mode name and both end points.
        assertEquals(13, navi.getIntExtra("pathId", 0));
        assertEquals("MODE_CAR", navi.getStringExtra("naviType"));
        assertEquals(new LatLonPoint(39.90923, 116.397428), navi.getParcelableExtra("latLonPointStart"));
        assertEquals(WEST_STATION, navi.getParcelableExtra("latLonPointEnd"));
    }
}
