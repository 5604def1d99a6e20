/*
 * Tests for HttpUtils and DateUtils. A doPost call must reach the server with its parameters in
 * the query exactly as given, and must answer on the main thread. getInterval, HaveEnough,
 * afterNow and notExceed are checked with worked times.
 */
package com.lormelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lormelin.util.DateUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The rules the shared classes carry: the query string, the date and interval helpers. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void parametersTravelUnencodedInTheQueryAndTheReplyArrivesOnTheMainThread() {
        // LinkedHashMap keeps insertion order, which the expected query "name=...&limit=10"
        // depends on.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", "张 三");
        map.put("limit", 10);
        // One-element arrays let the anonymous callback store values that the test reads
        // afterwards.
        final String[] reply = new String[1];
        final Thread[] thread = new Thread[1];
        // The log already holds earlier requests, so its size now marks where this call's requests
        // begin.
        int before = AppDriver.SERVER.requestLog().size();
        HttpUtils.doPost(RuntimeEnvironment.getApplication(), "app/zbappversionname", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
                thread[0] = Thread.currentThread();
            }

            @Override
            public void onError(Exception e) {
                reply[0] = "error " + e;
            }
        });
        // onError also sets reply, so a failed request shows up in the next assertion as "error
        // ..." rather than as a wait that never ends.
        AppDriver.waitFor("the reply", () -> reply[0] != null);
        assertEquals("1.0.0", reply[0]);
        // The callback must run on the main looper's thread, not on the thread that did the
        // request.
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        List<String> log = AppDriver.SERVER.requestLog();
        // The space and the Chinese characters must appear as typed, not percent-encoded; the
        // failure message is the last logged request.
        assertTrue(log.get(log.size() - 1), log.subList(before, log.size()).stream()
                .anyMatch(l -> l.contains("app/zbappversionname?name=张 三&limit=10")));
    }

    @Test
    public void intervalsAreWholeUnitsAndPastTimesMoveToNow() {
        String pattern = "yyyy-MM-dd HH:mm";
        // From 08:00 on the 1st to 20:00 on the 3rd is 60 hours, or 2.5 days, reported as 2: the
        // part unit is dropped.
        assertEquals(2, DateUtils.getInterval("2026-01-01 08:00", "2026-01-03 20:00", pattern, TimeUnit.DAYS));
        assertEquals(60, DateUtils.getInterval("2026-01-01 08:00", "2026-01-03 20:00", pattern, TimeUnit.HOURS));
        // Exactly 72 hours is enough for 3 days, and 71 h 59 min is not.
        assertTrue(DateUtils.HaveEnough("2026-01-01 08:00", "2026-01-04 08:00", pattern, 3));
        assertFalse(DateUtils.HaveEnough("2026-01-01 08:00", "2026-01-04 07:59", pattern, 3));

        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        String now = format.format(new Date());
        // A past time comes back as the current time in this pattern, while a future time is
        // returned unchanged.
        assertEquals(now, DateUtils.afterNow("2000-01-01 00:00"));
        assertEquals("2999-01-01 00:00", DateUtils.afterNow("2999-01-01 00:00"));
        assertTrue(DateUtils.notExceed(now));
        // The current time passes notExceed, and a time 25 hours back fails it.
        assertFalse(DateUtils.notExceed(format.format(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)))));
    }
}
