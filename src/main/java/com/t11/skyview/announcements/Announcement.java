/*
 * Parses one announcement from a JSONObject into public holder objects and maps its type strings
 * onto enums. fromJson is the only builder. It requires id and copies the whole object's text into
 * json. It fills content, link and schedule only when their objects exist, while action is always
 * created. The getters turn the action and link types into enums with a fallback, and getImage
 * decodes the file that AnnouncementUtil.getFile names for the id.
 */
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

    /** layout is the layout's name, image the file name on the host. */
    public static final class Content {
        public String headline;
        public String text;
        public String layout;
        public String image;
    }

    /** The call-to-action button's title and colours, and the dismiss button's title. */
    public static final class Action {
        public String type;
        public String title;
        public String dismissTitle;
        public String backgroundColor;
        public String foregroundColor;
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
    public Content content;
    public Action action;
    public Link link;
    public Schedule schedule;

    /**
     * Reads an announcement; id is required, the other parts may be missing (isValid tells whether
     * it can be shown).
     */
    public static Announcement fromJson(JSONObject object) throws JSONException {
        Announcement announcement = new Announcement();
        // getString throws JSONException when id is missing or null, so the whole parse of this
        // object fails.
        announcement.id = object.getString("id");
        // A missing name falls back to the id, so toString always has a name to show.
        announcement.name = object.optString("name", announcement.id);
        // json is taken from the whole object, unknown keys included, not only from the parts read
        // below.
        announcement.json = object.toString();
        // optJSONObject gives null for a missing key or a value that is not an object, and then
        // content stays null.
        JSONObject content = object.optJSONObject("content");
        if (content != null) {
            announcement.content = new Content();
            announcement.content.headline = optString(content, "headline");
            announcement.content.text = optString(content, "text");
            announcement.content.layout = optString(content, "layout");
            announcement.content.image = optString(content, "image");
        }
        // action is created even when the JSON has none, so it is never null after fromJson. Its
        // fields then stay null, and getActionType returns NoAction.
        announcement.action = new Action();
        JSONObject action = object.optJSONObject("action");
        if (action != null) {
            announcement.action.type = optString(action, "type");
            announcement.action.title = optString(action, "title");
            announcement.action.dismissTitle = optString(action, "dismiss_title");
            announcement.action.backgroundColor = optString(action, "background_color");
            announcement.action.foregroundColor = optString(action, "foreground_color");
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
            // Hours become milliseconds, so interval_hours 24 gives 24 * 3600000 = 86400000. A
            // missing value gives 0.
            announcement.schedule.intervalMs = schedule.optLong("interval_hours", 0) * 3600000L;
            announcement.schedule.priority = schedule.optInt("priority", 0);
        }
        return announcement;
    }

    /** The action type named by the action's "type"; NoAction when none or unknown. */
    public ActionType getActionType() {
        // fromJson always sets action, so the null check matters only for objects built or changed
        // elsewhere.
        if (action == null || action.type == null) {
            return ActionType.NoAction;
        }
        // Matching is case-sensitive, so "Download" maps to NoAction.
        switch (action.type) {
            case "download": return ActionType.Download;
            case "upgrade": return ActionType.Upgrade;
            case "learn_more": return ActionType.LearnMore;
            case "open": return ActionType.Open;
            default: return ActionType.NoAction;
        }
    }

    /** The downloaded image, or null when its file is missing or unreadable. */
    public Bitmap getImage(Context context) {
        // try-with-resources closes the stream whether decoding succeeds or not. A missing file
        // throws FileNotFoundException, an IOException, so the method gives null.
        try (InputStream in = new FileInputStream(AnnouncementUtil.getFile(context, id))) {
            // decodeStream itself returns null when the bytes are not an image it can decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public LinkType getLinkType() {
        if (link == null || link.type == null) {
            return LinkType.NONE;
        }
        // Only the exact strings market and web map. Anything else, including a link with a target
        // but no type, gives NONE.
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
        // isNull is true for a missing key and for a JSON null, so both give Java null rather than
        // the text "null". Other values come back in their string form.
        return object.isNull(key) ? null : object.optString(key, null);
    }

    private static Date optDate(JSONObject object, String key) throws JSONException {
        String text = optString(object, key);
        if (text == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat per call, since the class is not thread-safe. Locale.US keeps
            // the digits fixed whatever the device locale is. The text must carry seconds and an
            // offset such as +02:00 or Z.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text);
        } catch (ParseException e) {
            // A bad date becomes a JSONException, so fromJson fails for this announcement just as
            // it does for a missing id.
            throw new JSONException("Bad date in " + key + ": " + text);
        }
    }
}
