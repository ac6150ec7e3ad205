package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which is not served here. It holds the defaults read from
 * an XML resource (defaultsMap of entry/key/value) and the active values. There is no config
 * server: a fetch brings nothing new, and activating makes the defaults active.
 */
public final class FirebaseRemoteConfig {

    /**
     * The app reads one boolean through b(); the name of its key did not survive, so the stand-in
     * keeps that value under this key.
     */
    public static final String B_KEY = "b";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        // This stub builds the instance without any FirebaseApp, unlike Firebase, whose
        // getInstance() throws IllegalStateException when the default FirebaseApp is not
        // initialized.
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Reads the defaults from the XML resource of the running application. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = ActivityThread.currentApplication();
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            this.defaults.clear();
            this.defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    /**
     * Fetch and activate: with no server nothing is fetched, the defaults become the active values,
     * and the task's result is false (no fetched values were activated).
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        this.active.clear();
        this.active.putAll(this.defaults);
        return Tasks.forResult(false);
    }

    /** @return the active boolean under B_KEY ("true" or "1"), false when it has none */
    public synchronized boolean b() {
        // Only "true" in any case or "1" reads as true here; Firebase's getBoolean also accepts
        // values such as "yes", "on", "t" and "y".
        String value = this.active.containsKey(B_KEY) ? this.active.get(B_KEY) : this.defaults.get(B_KEY);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
