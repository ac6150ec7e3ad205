/*
 * Gives each announcement's image a file under files/announcements and decides whether an
 * announcement is complete enough to show. The downloader writes images to getFile's path.
 */
package com.t11.skyview.announcements;

import android.content.Context;

import java.io.File;

public final class AnnouncementUtil {

    /** Where the image of announcement id is kept once downloaded. */
    public static File getFile(Context context, String id) {
        // The id is used as the file name exactly as given.
        return new File(new File(context.getFilesDir(), "announcements"), id);
    }

    /**
     * An announcement can be shown when it has an id, content, a start date, and, unless it has no
     * action, a market or web link with a target.
     */
    public static boolean isValid(Announcement a) {
        if (a.id == null || a.id.isEmpty() || a.content == null || a.schedule == null || a.schedule.start == null) {
            return false;
        }
        // Only an announcement with an action needs a link. For example, a market link with an
        // empty target fails.
        if (a.getActionType() != Announcement.ActionType.NoAction) {
            return a.getLinkType() != Announcement.LinkType.NONE && a.link.target != null && !a.link.target.isEmpty();
        }
        return true;
    }
}
