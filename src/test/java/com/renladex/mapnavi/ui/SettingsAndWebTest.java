/*
 * Robolectric tests that click through the settings rows and the clear-cache confirmation, open
 * the web page activity and check its cache mode and review post, and follow both links in the
 * splash consent dialog by key events. assertOpensPage is the shared check after any click meant
 * to open a page: it launches the started intent and compares the title view and the loaded URL.
 */
package com.renladex.mapnavi.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.renladex.mapnavi.R;
import com.renladex.mapnavi.TestSupport;
import com.renladex.mapnavi.util.CommonDataCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/** Settings rows and clear cache, the web page and its review record, the consent dialog's links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndWebTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
    }

    /** Follows what the activity started and checks the web screen shows title and url. */
    private static void assertOpensPage(Activity from, String title, String url) throws Exception {
        // Call only after the click: the intent TestSupport.nextStarted takes from `from` is
        // launched, and the class check fails if another screen opened.
        Activity web = TestSupport.launch(TestSupport.nextStarted(from));
        assertTrue(web instanceof CommonWebTitleActivity);
        assertEquals(title, ((TextView) web.findViewById(R.id.activity_top_title_text)).getText().toString());
        // Robolectric's WebView shadow records the URL given to loadUrl without fetching it.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndClearCacheAsksFirst() throws Exception {
        Activity settings = TestSupport.launch(new Intent(app, SettingActivity.class));
        assertEquals("设置", settings.getTitle().toString());
        // Rows mix an int id with strings, hence Object[][] and the casts below.
        Object[][] rows = {
                {R.id.layout_user_info, "个人信息清单", "http://info.example/permission/list/map.html"},
                {R.id.layout_sdk_info, "SDK共享清单", "http://info.example/SDKsharelist/map.html"},
                {R.id.layout_privacy_info, "隐私政策", "http://policy.example/privacy/com.example.mapapp/oppo.html"},
                {R.id.layout_user_protocol, "用户协议", "http://policy.example/agreement/com.example.mapapp/oppo.html"}};
        // Each click's page is checked before the next click, so a wrong or missing page fails on
        // its own row.
        for (Object[] row : rows) {
            settings.findViewById((Integer) row[0]).performClick();
            assertOpensPage(settings, (String) row[1], (String) row[2]);
        }

        // Robolectric's shadow of this ActivityManager only records whether
        // clearApplicationUserData was called, so confirming wipes nothing.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        settings.findViewById(R.id.layout_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("清除缓存数据后应用将退出",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel must close the dialog and clear nothing.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(am).isApplicationUserDataCleared());

        settings.findViewById(R.id.layout_clear_cache).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Confirming must close the dialog and clear the data, the step the dialog text warns will
        // end the app.
        dialog.findViewById(R.id.btn_agree_permission).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
    }

    @Test
    public void webPageLoadsWithoutCacheAndPostsReviewOnlyWithOaid() throws Exception {
        BackendServer backend = TestSupport.backend();
        // Counting first lets the asserts judge only the posts this test causes.
        int before = backend.received("record/review").size();
        Intent intent = new Intent(app, CommonWebTitleActivity.class)
                .putExtra("title", "用户协议").putExtra("url", "http://policy.example/a.html");

        Activity web = TestSupport.launch(intent);
        assertEquals("用户协议", web.getTitle().toString());
        WebView view = web.findViewById(R.id.web);
        assertEquals("http://policy.example/a.html", shadowOf(view).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, view.getSettings().getCacheMode());
        // The false default makes a missing key fail.
        assertTrue(CommonDataCacheUtils.getBoolean("is_look_xieyi", false));

        // With an OAID cached the next open posts it; the open without one must have posted nothing.
        CommonDataCacheUtils.putString("local_oaid", "oaid-42");
        TestSupport.launch(intent);
        // The review is posted off the test thread, so the test polls for it.
        TestSupport.waitUntil(() -> backend.received("record/review").size() > before);
        // The pause gives a second, unwanted post time to arrive, so the exact count catches a
        // late post from the first open or a duplicate.
        Thread.sleep(300);
        List<String> got = backend.received("record/review");
        assertEquals(before + 1, got.size());
        assertTrue(got.get(before), got.get(before).contains("oaid-42"));
    }

    @Test
    public void consentDialogLinksOpenTheirPages() throws Exception {
        // The launcher intent starts whichever activity the manifest marks as launcher, as the app
        // icon would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = TestSupport.launch(launcher);
        // Order matters: DPAD_DOWN moves focus to the link after the current one.
        String[][] links = { // in the order they stand in the text
                {"《用户协议》", "用户协议", "http://policy.example/agreement/com.example.app/oppo.html"},
                {"《隐私政策》", "隐私政策", "http://policy.example/privacy/com.example.app/oppo.html"}};
        for (int id : new int[]{R.id.tv_privacy_content, R.id.tv_privacy_content2}) {
            TextView content = ShadowDialog.getLatestDialog().findViewById(id);
            Spanned text = (Spanned) content.getText();
            for (String[] link : links) {
                // Missing link text gives -1, which no span below can match.
                int start = text.toString().indexOf(link[0]);
                ClickableSpan[] spans = text.getSpans(start, start + link[0].length(), ClickableSpan.class);
                // One clickable span must cover exactly the bracketed text, brackets included.
                assertEquals(1, spans.length);
                assertEquals(start, text.getSpanStart(spans[0]));
                assertEquals(start + link[0].length(), text.getSpanEnd(spans[0]));
                // The link keys a text view hands to its movement method: next link, then click.
                for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
                    content.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
                }
                assertOpensPage(splash, link[1], link[2]);
            }
        }
    }
}
