package com.t11.skyview.announcements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One announcement of the manifest, read from its JSON object:
 * {"id", "name", "content": {"headline", "text", "layout", "image"},
 *  "action": {"type", "title", "dismiss_title", "background_color", "foreground_color"},
 *  "link": {"type": "market" | "web", "target"},
 *  "schedule": {"start", "expiry" (ISO 8601), "interval_hours", "priority"}}.
 * json keeps the object's text, which is what AnnouncementActivity gets.
 */
public final class Announcement {

    public enum ActionType { NoAction, Download, Upgrade, LearnMore, Open }

    public enum LayoutType { Headline_Image_Text, Fullscreen }

    public enum LinkType { NONE, MARKET_DEEP_LINK, WEB_URI }

    /** a headline, b text, c layout name, image the file name on the host. */
    public static final class Content {
        public String a;
        public String b;
        public String c;
        public String image;
    }

    /** c call-to-action title, d dismiss title, e background colour, f foreground colour. */
    public static final class Action {
        public String type;
        public String c;
        public String d;
        public String e;
        public String f;
    }

    public static final class Link {
        public String type;
        public String target;
    }

    public static final class Schedule {
        public Date start;
        public Date expiry;
        /** 0 shows the announcement once. */
        public long intervalMs;
        /** Higher goes first. */
        public int priority;
    }

    public String id;
    public String name;
    public String json;
    public Content c;
    public Action e;
    public Link link;
    public Schedule schedule;

    /**
     * Reads an announcement; id is required, the other parts may be missing (isValid tells whether
     * it can be shown).
     */
    public static Announcement a(JSONObject object) throws JSONException {
        Announcement announcement = new Announcement();
        announcement.id = object.getString("id");
        announcement.name = object.optString("name", announcement.id);
        announcement.json = object.toString();
        JSONObject content = object.optJSONObject("content");
        if (content != null) {
            announcement.c = new Content();
            announcement.c.a = optString(content, "headline");
            announcement.c.b = optString(content, "text");
            announcement.c.c = optString(content, "layout");
            announcement.c.image = optString(content, "image");
        }
        announcement.e = new Action();
        JSONObject action = object.optJSONObject("action");
        if (action != null) {
            announcement.e.type = optString(action, "type");
            announcement.e.c = optString(action, "title");
            announcement.e.d = optString(action, "dismiss_title");
            announcement.e.e = optString(action, "background_color");
            announcement.e.f = optString(action, "foreground_color");
        }
        JSONObject link = object.optJSONObject("link");
        if (link != null) {
            announcement.link = new Link();
            announcement.link.type = optString(link, "type");
            announcement.link.target = optString(link, "target");
        }
        JSONObject schedule = object.optJSONObject("schedule");
        if (schedule != null) {
            announcement.schedule = new Schedule();
            announcement.schedule.start = optDate(schedule, "start");
            announcement.schedule.expiry = optDate(schedule, "expiry");
            announcement.schedule.intervalMs = schedule.optLong("interval_hours", 0) * 3600000L;
            announcement.schedule.priority = schedule.optInt("priority", 0);
        }
        return announcement;
    }

    /** The action type named by the action's "type"; NoAction when none or unknown. */
    public ActionType b() {
        if (e == null || e.type == null) {
            return ActionType.NoAction;
        }
        switch (e.type) {
            case "download": return ActionType.Download;
            case "upgrade": return ActionType.Upgrade;
            case "learn_more": return ActionType.LearnMore;
            case "open": return ActionType.Open;
            default: return ActionType.NoAction;
        }
    }

    /** The downloaded image, or null when its file is missing or unreadable. */
    public Bitmap c(Context context) {
        try (InputStream in = new FileInputStream(AnnouncementUtil.getFile(context, id))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public LinkType getLinkType() {
        if (link == null || link.type == null) {
            return LinkType.NONE;
        }
        switch (link.type) {
            case "market": return LinkType.MARKET_DEEP_LINK;
            case "web": return LinkType.WEB_URI;
            default: return LinkType.NONE;
        }
    }

    @Override
    public String toString() {
        return "Announcement " + id + " (" + name + ")";
    }

    private static String optString(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }

    private static Date optDate(JSONObject object, String key) throws JSONException {
        String text = optString(object, key);
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new JSONException("Bad date in " + key + ": " + text);
        }
    }
}
