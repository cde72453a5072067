/*
 * Exercises SelectAddressActivity's search box and the history list behind it. An empty search
 * shows the tips and an empty-history hint. A keyword lists matching tips, with places in the
 * stored city first and each occurrence of the keyword coloured blue; a search with no matches
 * shows a no-results hint. Choosing a result stores it at the front of history without duplicates.
 * When the screen was opened without selectLatLng, the choice starts PlanPathActivity; with that
 * extra set, the screen finishes with a result instead. History survives a reset of the static
 * stores, and deleting its last row clears the stored value.
 */
package com.renladex.mapnavi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.LatLonPoint;
import com.renladex.mapnavi.R;
import com.renladex.mapnavi.TestSupport;
import com.renladex.mapnavi.pref.UserInfoPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Place search and search history. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
    }

    /** Opens the screen as MainActivity does, or as PlanPathActivity does for a point (1 start, 2 end). */
    static SelectAddressActivity open(Integer selectLatLng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class);
        if (selectLatLng != null) {
            intent.putExtra("selectLatLng", selectLatLng);
        }
        return Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
    }

    static void search(Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.et_search)).setText(keyword);
        a.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the list shows at position i. */
    static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.list_address);
        // Builds the row fresh from the adapter, with no recycled view, so no layout pass is
        // needed.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void assertShown(Activity a, boolean list, String hint) {
        assertEquals(list ? View.VISIBLE : View.GONE, a.findViewById(R.id.list_address).getVisibility());
        assertEquals(list ? View.GONE : View.VISIBLE, a.findViewById(R.id.layout_list_null).getVisibility());
        if (hint != null) {
            assertEquals(hint, text(a.getWindow().getDecorView(), R.id.tv_null_data_hint));
        }
    }

    /**
     * starts gives the index where each one-character highlight begins, in span order; each span
     * must cover exactly one character.
     */
    private static void assertHighlighted(Activity a, View row, int... starts) {
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tv_address)).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(starts.length, spans.length);
        for (int k = 0; k < starts.length; k++) {
            assertEquals(starts[k], name.getSpanStart(spans[k]));
            assertEquals(starts[k] + 1, name.getSpanEnd(spans[k]));
            assertEquals(ContextCompat.getColor(a, R.color.text_blue), spans[k].getForegroundColor());
        }
    }

    @Test
    public void searchListsMatchingTipsWithKeywordHighlighted() {
        // City code 0755 makes that city's matches sort first, as the first row shows.
        UserInfoPref.getInstance(RuntimeEnvironment.getApplication()).setCurrentCitycode("0755");
        SelectAddressActivity a = open(null);

        search(a, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tips).getVisibility());
        assertShown(a, false, "暂无搜索记录");

        search(a, "北");
        assertEquals(View.GONE, a.findViewById(R.id.tv_tips).getVisibility());
        assertShown(a, true, null);
        assertEquals(6, a.<ListView>findViewById(R.id.list_address).getCount());
        View first = row(a, 0);
        assertEquals("深圳北站", text(first, R.id.tv_address)); // the stored city's place first
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_address_nav).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_address_delete).getVisibility());
        // The keyword's one character sits at index 2 of the first name and at 0 and 2 of the
        // fifth, so each occurrence gets its own span.
        assertHighlighted(a, first, 2);
        View twice = row(a, 4);
        assertEquals("北京北站", text(twice, R.id.tv_address));
        assertHighlighted(a, twice, 0, 2);

        search(a, "杭州");
        assertShown(a, false, "暂无相关搜索结果");
    }

    @Test
    public void chosenResultIsStoredFirstOnceAndHistoryRowsPickOrDelete() throws Exception {
        UserInfoPref.getInstance(RuntimeEnvironment.getApplication()).setCurrentCitycode("010");
        SelectAddressActivity a = open(null);
        assertShown(a, false, "暂无搜索记录");
        // Choosing the same place twice keeps one entry with the latest choice first, so history
        // ends as the palace, then the station.
        for (String keyword : new String[]{"北京西站", "故宫", "北京西站"}) {
            search(a, keyword);
            row(a, 0).performClick();
        }
        Intent plan = null;
        // Drains every started intent and keeps the last one, which comes from the final station
        // pick.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            plan = next;
        }
        assertEquals(PlanPathActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("北京西站", plan.getStringExtra("endAddress"));
        assertEquals(new LatLonPoint(39.894890, 116.321592), plan.getParcelableExtra("latLonPointEnd"));

        // Clearing the cached singletons makes the new screen load history from storage rather
        // than from memory.
        TestSupport.resetStatics(); // what a new start reads comes from storage
        SelectAddressActivity again = open(null);
        assertShown(again, true, null);
        assertEquals(2, again.<ListView>findViewById(R.id.list_address).getCount());
        // History stores the chosen result's full name, not the typed keyword.
        assertEquals("故宫博物院", text(row(again, 0), R.id.tv_address));
        assertEquals("北京西站", text(row(again, 1), R.id.tv_address));
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.iv_address_delete).getVisibility());
        row(again, 0).findViewById(R.id.iv_address_delete).performClick();
        assertEquals(1, again.<ListView>findViewById(R.id.list_address).getCount());

        // Opened with 1 for the start point, a tapped history row is returned as the start instead
        // of opening a plan screen.
        SelectAddressActivity picker = open(1);
        row(picker, 0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京西站", result.getStringExtra("startAddress"));
        assertEquals(new LatLonPoint(39.894890, 116.321592), result.getParcelableExtra("latLonPointStart"));
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Deleting the last row hides the list and removes the stored history, so the getter
        // returns null.
        row(again, 0).findViewById(R.id.iv_address_delete).performClick();
        assertShown(again, false, "暂无搜索记录");
        assertNull(UserInfoPref.getInstance(again).getHistoryAddress());
    }
}
