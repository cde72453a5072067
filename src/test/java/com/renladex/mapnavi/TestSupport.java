/*
 * Provides the shared setup for the Robolectric tests: a BackendServer on loopback whose base URL
 * is published through the "mapnavi.server" system property, a reset of the app's static
 * singletons, and helpers that drive the main looper. Callbacks from background HTTP requests only
 * land once the main looper is idled, so waitUntil repeats idle, check and sleep until a condition
 * holds. deviceFix, nextStarted and launch let a test feed a GPS fix, catch the intent an activity
 * fires, and build the activity that intent names. Together they chain screens the way the system
 * would.
 */
package com.renladex.mapnavi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.navi.AMapNavi;
import com.renladex.mapnavi.pref.PreferenceOpenHelper;
import com.renladex.mapnavi.pref.UserInfoPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests and the start share: the backend stand-in on loopback, a clean slate for the
 * app's static stores, and waiting for work that background requests post to the main thread.
 */
public final class TestSupport {

    /**
     * Shared by every test class in the JVM, null until backend() first runs, and never stopped
     * here.
     */
    private static BackendServer backend;

    /** Starts the backend stand-in once and points the app's ReleaseServer at it. */
    public static BackendServer backend() throws Exception {
        if (backend == null) {
            // Port 0 lets the operating system choose a free port.
            backend = BackendServer.start(0);
        }
        // The property is set on every call, not only the first, so a test that pointed it
        // elsewhere gets it back by calling this again.
        System.setProperty("mapnavi.server", backend.baseUrl());
        return backend;
    }

    /** Static stores outlive the application a test gets; each test starts with them empty. */
    public static void resetStatics() throws Exception {
        // Nulling the cached singletons makes the next getInstance rebuild them against the
        // current test's application.
        setStatic(UserInfoPref.class, "userInfoPref", null);
        setStatic(PreferenceOpenHelper.class, "localSharedPreferences", null);
        AMapNavi.destroy();
    }

    /**
     * Uses getDeclaredField, so the field must be declared on owner itself; inherited fields are
     * not found and a NoSuchFieldException is thrown.
     */
    public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. A condition already met after the first idle returns
        // without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping gives worker threads time to post their results before the next idle.
            Thread.sleep(20);
        }
    }

    /** A GPS fix on the device's LocationManager, handed on to its listeners. */
    public static void deviceFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the listener callbacks posted to the main looper before the caller
        // checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // The peek leaves the intent queued; the get below consumes it, so a later call sees the
        // next one.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds and shows the activity an intent names, as the system would. */
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // This is an unchecked cast: T must match the component class the intent names, or a
        // ClassCastException surfaces at the call site.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
