/*
 * Tests of AMapUtil's helpers: matching a Tip against history read back through UserInfoPref, the
 * distance and duration text at their unit boundaries, and the arrival time, with secondsUntil
 * building durations that land on a known clock time.
 */
package com.renladex.mapnavi.util.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.renladex.mapnavi.TestSupport;
import com.renladex.mapnavi.pref.UserInfoPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The rules the history and the route list rest on. */
@RunWith(RobolectricTestRunner.class)
public class AMapUtilTest {

    /**
     * Only the latitude varies, so matching must compare coordinates, not just names and address.
     */
    private static Tip westStation(double lat) {
        return new Tip("北京西站", "北京市丰台区", "莲花池东路118号", new LatLonPoint(lat, 116.321592));
    }

    @Test
    public void storedHistoryStillMatchesTheSameTipOnly() throws Exception {
        TestSupport.resetStatics();
        UserInfoPref pref = UserInfoPref.getInstance(RuntimeEnvironment.getApplication());
        pref.setHistoryAddress(Arrays.asList(westStation(39.89489)));
        List<Tip> stored = pref.getHistoryAddress();
        assertTrue(AMapUtil.containsSameFields(stored, westStation(39.89489)));
        assertFalse(AMapUtil.containsSameFields(stored, westStation(39.9)));
    }

    @Test
    public void distanceAndDurationBoundaries() {
        assertEquals("10米", AMapUtil.formatDistance(0));
        assertEquals("1米", AMapUtil.formatDistance(1));
        assertEquals("1000米", AMapUtil.formatDistance(1000));
        // Above 1000 m the text switches to kilometres with one decimal: 1001 gives 1.0, 12340
        // gives 12.3.
        assertEquals("1.0公里", AMapUtil.formatDistance(1001));
        assertEquals("12.3公里", AMapUtil.formatDistance(12340));
        assertEquals("59秒", AMapUtil.formatDuration(59));
        assertEquals("1分钟", AMapUtil.formatDuration(60));
        assertEquals("60分钟", AMapUtil.formatDuration(3600));
        assertEquals("1小时0分钟", AMapUtil.formatDuration(3601));
        // 90125 s is 25 h 2 min 5 s: hours are not folded into days and leftover seconds are
        // dropped.
        assertEquals("25小时2分钟", AMapUtil.formatDuration(90125));
    }

    /** Seconds from now until the next hh:mm:30 on the device clock. */
    private static int secondsUntil(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        // Second 30 keeps the target mid-minute, so the few milliseconds before AMapUtil reads the
        // clock can't change the minute.
        at.set(Calendar.SECOND, 30);
        // A time already passed today moves to tomorrow: at 16:00, secondsUntil(15, 0) is about 23
        // hours.
        if (!at.after(now)) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        return (int) ((at.getTimeInMillis() - now.getTimeInMillis()) / 1000);
    }

    @Test
    public void arrivalTimeIsClockTimeOnA24HourDial() {
        assertEquals("预计15:00到达", AMapUtil.getEstimatedArrivalTime(secondsUntil(15, 0)));
        // 00:05 checks that hours print as 00, not 12, on the 24-hour dial.
        assertEquals("预计00:05到达", AMapUtil.getEstimatedArrivalTime(secondsUntil(0, 5)));
    }
}
