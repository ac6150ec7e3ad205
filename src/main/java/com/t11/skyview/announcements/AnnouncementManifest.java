/*
 * Turns manifest text into a list of Announcement objects and reads back the copy last stored in
 * the announcement preferences. parse does the JSON work and load wraps it, so stored text goes
 * through the same per-entry filtering as freshly fetched text. The downloader writes the text
 * that load later reads.
 */
package com.t11.skyview.announcements;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcement list the host serves: {"announcements": [ ... ]}. The last one fetched is kept
 * as "ann_manifest" in the preferences file "com.t11.skyview.ANNOUNCEMENTS_FILE_KEY".
 */
public final class AnnouncementManifest {

    public static final String FILE_KEY = "com.t11.skyview.ANNOUNCEMENTS_FILE_KEY";
    public static final String MANIFEST_KEY = "ann_manifest";

    public final List<Announcement> announcements = new ArrayList<>();

    /** Throws on text that is not a manifest; an entry without an id is left out. */
    public static AnnouncementManifest parse(String text) throws JSONException {
        AnnouncementManifest manifest = new AnnouncementManifest();
        // Text that is not a JSON object, or one with no "announcements" array, throws here. The
        // whole parse then fails rather than giving an empty manifest.
        JSONArray entries = new JSONObject(text).getJSONArray("announcements");
        for (int i = 0; i < entries.length(); i++) {
            // Each entry is parsed on its own: if index 2 of five throws in fromJson, it is logged
            // and skipped and the other four are kept.
            try {
                manifest.announcements.add(Announcement.fromJson(entries.getJSONObject(i)));
            } catch (JSONException e) {
                Log.w("Announcement", "Entry " + i + " left out: " + e.getMessage());
            }
        }
        return manifest;
    }

    /** The stored manifest; empty when none is stored or it cannot be read. */
    public static AnnouncementManifest load(Context context) {
        String text = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE).getString(MANIFEST_KEY, null);
        if (text != null) {
            try {
                return parse(text);
            } catch (JSONException e) {
                Log.e("Announcement", "Stored manifest unreadable: " + e.getMessage());
            }
        }
        // Both cases, no stored text and unreadable text, end here, so load never returns null.
        return new AnnouncementManifest();
    }
}
