/*
 * Checks, under Robolectric, how announcements built from JSON are scheduled, ordered and
 * validated. The next display date comes from the schedule start, an optional interval and the
 * last display time. That time is kept in the manifest's shared preferences, reached through the
 * activity that setUp gives the scheduler. shown writes it there and nextDisplayDate reads it
 * back. SchedulerComparator ranks by priority first and date second, and isValid needs content, a
 * start, and a usable link whenever there is an action.
 */
package com.t11.skyview.announcements;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import sorting.SchedulerComparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** When an announcement is due, which one goes first, and which can be shown at all. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementManifestSchedulerTest {

    /**
     * Epoch milliseconds matching the start that make writes into every schedule, so expected
     * dates can be built exactly from it.
     */
    private static final long START = 1709251200000L; // 2024-03-01T00:00:00Z
    private AnnouncementManifestScheduler scheduler;

    @Before
    public void setUp() {
        scheduler = new AnnouncementManifestScheduler();
        scheduler.activity = Robolectric.buildActivity(Activity.class).get();
    }

    /**
     * The schedule always starts at START; extra is spliced raw into the schedule object, so it
     * must begin with a comma, as in the calls below.
     */
    private static Announcement make(String id, String extra) throws Exception {
        return Announcement.fromJson(new JSONObject("{\"id\":\"" + id + "\",\"content\":{},"
                + "\"schedule\":{\"start\":\"2024-03-01T00:00:00Z\"" + extra + "}}"));
    }

    /**
     * Stores the last display time of id under the key prefix that nextDisplayDate reads; commit
     * writes synchronously, so the next read sees it.
     */
    private void shown(String id, long at) {
        scheduler.activity.getSharedPreferences(AnnouncementManifest.FILE_KEY, Context.MODE_PRIVATE).edit()
                .putLong("last_display_date." + id, at).commit();
    }

    @Test
    public void nextDisplayDateFollowsStartIntervalAndLastDisplay() throws Exception {
        Announcement repeating = make("r", ",\"interval_hours\":72");
        Announcement once = make("o", "");
        assertEquals(new Date(START), scheduler.nextDisplayDate(repeating));
        assertEquals(new Date(START), scheduler.nextDisplayDate(once));
        shown("r", START + 1000);
        shown("o", START + 1000);
        // Once shown, a repeating announcement is due one interval after that display: START +
        // 1000 + 72 × 3,600,000 ms, which is 259,201,000 ms past START.
        assertEquals(new Date(START + 1000 + 72 * 3600000L), scheduler.nextDisplayDate(repeating));
        // Without interval_hours, an announcement that has been shown once has no next date.
        assertNull(scheduler.nextDisplayDate(once));
    }

    @Test
    public void comparatorTakesHigherPriorityThenEarlierDate() throws Exception {
        Announcement low = make("low", ",\"priority\":1");
        Announcement high = make("high", ",\"priority\":2,\"interval_hours\":1");
        Announcement highLater = make("highLater", ",\"priority\":2,\"interval_hours\":1");
        // high and highLater share priority 2 and an hourly interval, so only their last displays
        // differ: 5000 against 9000 ms past START, each plus one hour, and the earlier one wins.
        shown("high", START + 5000);
        shown("highLater", START + 9000);
        SchedulerComparator comparator = new SchedulerComparator(scheduler);
        // Collections.min returns the element the comparator puts first, so high beats low even
        // though low is due earlier, at START.
        assertSame(high, Collections.min(Arrays.asList(low, highLater, high), comparator));
        // An announcement without a priority ranks after one with priority 1.
        assertSame(low, Collections.min(Arrays.asList(low, make("none", "")), comparator));
    }

    @Test
    public void validNeedsContentStartAndALinkForAnAction() throws Exception {
        assertTrue(AnnouncementUtil.isValid(make("plain", "")));
        // With no schedule there is no start, so the announcement is invalid.
        assertFalse(AnnouncementUtil.isValid(Announcement.fromJson(new JSONObject("{\"id\":\"x\",\"content\":{}}"))));
        JSONObject withAction = new JSONObject(make("a", "").json).put("action", new JSONObject().put("type", "open"));
        // An action with no link is invalid.
        assertFalse(AnnouncementUtil.isValid(Announcement.fromJson(withAction)));
        withAction.put("link", new JSONObject().put("type", "ftp").put("target", "x"));
        // A link of type ftp still leaves it invalid; a web link with a target is accepted below.
        assertFalse(AnnouncementUtil.isValid(Announcement.fromJson(withAction)));
        withAction.put("link", new JSONObject().put("type", "web").put("target", "http://127.0.0.1/"));
        assertTrue(AnnouncementUtil.isValid(Announcement.fromJson(withAction)));
    }
}
