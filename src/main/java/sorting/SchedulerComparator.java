/*
 * Compares by two keys: schedule priority in descending order, then next display time in ascending
 * order. The scheduler is asked for display dates only when the priorities tie.
 */
package sorting;

import com.t11.skyview.announcements.Announcement;
import com.t11.skyview.announcements.AnnouncementManifestScheduler;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders announcements: higher schedule priority first, then the one due earliest.
 */
public final class SchedulerComparator implements Comparator<Announcement> {

    public final AnnouncementManifestScheduler scheduler;

    public SchedulerComparator(AnnouncementManifestScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public int compare(Announcement a, Announcement b) {
        // The arguments are swapped to get descending order. For example, priorities 5 for a and 2
        // for b give compare(2, 5) = -1, so a sorts first.
        int byPriority = Integer.compare(b.schedule.priority, a.schedule.priority);
        if (byPriority != 0) {
            return byPriority;
        }
        Date nextA = scheduler.nextDisplayDate(a);
        Date nextB = scheduler.nextDisplayDate(b);
        // getTime is called on both dates, so nextDisplayDate must return a non-null date for both
        // announcements.
        return Long.compare(nextA.getTime(), nextB.getTime());
    }
}
