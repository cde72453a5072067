/*
 * Tests the start-up path against the local backend. The first launch asks for consent, fetches
 * switches and ad config, posts the review and ad-event records and opens MainActivity; a second
 * launch skips the dialog. Another case points the server at a closed port and checks that the app
 * logs the failure and still reaches MainActivity.
 */
package com.renladex.mapnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.renladex.mapnavi.bean.AdConfigInfo;
import com.renladex.mapnavi.ui.MainActivity;
import com.renladex.mapnavi.util.AdUnitUtils;
import com.renladex.mapnavi.util.CommonDataCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test begins from reset static state.
        TestSupport.resetStatics();
    }

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Launches the splash and agrees in the consent dialog it shows. */
    private Activity startAndAgree(Intent intent) throws Exception {
        Activity splash = TestSupport.launch(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if no consent dialog is showing, for example when consent was already given.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_agree_privacy).performClick();
        return splash;
    }

    @Test
    public void firstStartAsksConsentFetchesConfigReportsAndOpensMain_secondStartAsksNoMore() throws Exception {
        BackendServer backend = TestSupport.backend();
        // Counts are taken before launching so only this run's requests are checked, whatever
        // earlier tests sent.
        int reviews = backend.received("record/review").size();
        int reports = backend.received("record/adEvent").size();
        // The value set here reappears as the oaid in both posted bodies below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "oaid-7");
        // NEW_TASK|CLEAR_TOP marks the agreement as viewed, so the review record is sent.
        Activity splash = startAndAgree(launcher()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The backend's switches turn their flags on; the others stay off.
        assertTrue(CommonDataCacheUtils.getBoolean("HomePageWindowA_bool", false));
        assertTrue(CommonDataCacheUtils.getBoolean("HomePageBannerB_bool", false));
        assertFalse(CommonDataCacheUtils.getBoolean("Jumpbrowser_bool", true));
        AdConfigInfo c = AdUnitUtils.getAdConfig();
        // The config fields, joined in a fixed order, must match what the backend serves.
        assertEquals("5012345 7788990011 887001001 887001002 947001003 947001004 947001005 placeholder-oaid-certificate",
                String.join(" ", c.getAdId(), c.getAdKey(), c.getKaipingDDUnit(), c.getKaipingUnit(),
                        c.getChapingUnit(), c.getBannerUnit(), c.getJiliUnit(), c.getOaidcertificate()));
        // The records are posted asynchronously, so the test polls until both counts grow.
        TestSupport.waitUntil(() -> backend.received("record/review").size() > reviews
                && backend.received("record/adEvent").size() > reports);
        assertEquals("{\"oaid\":\"oaid-7\"}", backend.received("record/review").get(reviews));
        // The start report sends id 0, adType -1 and empty data.
        assertEquals("{\"oaid\":\"oaid-7\",\"id\":0,\"adType\":-1,\"data\":\"\"}",
                backend.received("record/adEvent").get(reports));

        // Second launch in the same test: consent is remembered, so no dialog shows and
        // MainActivity follows directly.
        Activity again = TestSupport.launch(launcher());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void backendDownLogsFailureAndStillOpensMain() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // The app reads its server base URL from this property, so every request goes to the
        // closed port.
        System.setProperty("mapnavi.server", "http://127.0.0.1:" + closedPort + "/resource-api/api/");
        try {
            Activity splash = startAndAgree(launcher());
            // The failure is logged under tag "111" with a message that starts with onFail.
            TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("111").stream()
                    .anyMatch(l -> l.msg.startsWith("onFail")));
            assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            // Placed in finally so it runs whatever the outcome above.
            TestSupport.backend();
        }
    }
}
