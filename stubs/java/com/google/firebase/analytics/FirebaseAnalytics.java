package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics, which is not served here. Logged events are kept in memory
 * (events) instead of being sent anywhere.
 */
public final class FirebaseAnalytics {

    /** Parameter names of the events. */
    public static final class Param {
        public static final String AD_UNIT_NAME = "ad_unit_name";

        private Param() {
        }
    }

    /** One logged event: its name and parameters (null for none). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    /** The events logged so far, oldest first. */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Events are only kept in the in-memory list in this stub, unlike Firebase Analytics,
        // which queues logged events for upload.
        this.events.add(new Event(name, params != null ? new Bundle(params) : null));
    }
}
