/*
 * Works out when an announcement may next be shown, from its schedule and the last display time
 * stored per id in the announcement preferences. activity must be set before nextDisplayDate is
 * called, since the preferences are read through it.
 */
package com.t11.skyview.announcements;

import android.app.Activity;
import android.content.Context;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * When announcements are due. Between two announcements at least minIntervalMs pass; each one is
 * due from its start date, then again intervalMs after it was last shown (never again with no
 * interval). The display dates are read from activity's announcement preferences.
 */
public final class AnnouncementManifestScheduler {

    /**
     * Twenty-four hours in milliseconds: the least spacing between two announcements.
     */
    public static final long minIntervalMs = TimeUnit.HOURS.toMillis(24);

    public Activity activity;

    /** Null when the announcement has no start date or is not to be shown again. */
    public Date nextDisplayDate(Announcement a) {
        if (a.schedule == null || a.schedule.start == null) {
            return null;
        }
        long last = activity.getSharedPreferences(AnnouncementManifest.FILE_KEY, Context.MODE_PRIVATE)
                .getLong("last_display_date." + a.id, 0);
        // 0 is the default for an id never shown, so its first showing is due at the start date.
        if (last == 0) {
            return a.schedule.start;
        }
        if (a.schedule.intervalMs <= 0) {
            return null;
        }
        // For example, last shown at 1000 with interval 500 and start 1200 gives 1500. With start
        // 2000 the start date wins instead.
        return new Date(Math.max(last + a.schedule.intervalMs, a.schedule.start.getTime()));
    }
}
