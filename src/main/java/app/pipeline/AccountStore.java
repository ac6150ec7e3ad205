/*
 * Keeps each entry as a JSON string in SharedPreferences and reads them back newest first;
 * deleteAll empties the file. prefs starts null and must be set before either call.
 */
package app.pipeline;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dao.BaseDao;

/**
 * The term database's side store of catalog entries, kept in the "team" preference file: one JSON
 * object per entry with its type, target id, time and payload.
 */
public final class AccountStore implements BaseDao {

    /**
     * One stored entry.
     */
    public static final class Entry {
        public final int type;
        public final int targetId;
        public final long timestamp;
        public final String payload;

        public Entry(int type, int targetId, long timestamp, String payload) {
            this.type = type;
            this.targetId = targetId;
            this.timestamp = timestamp;
            this.payload = payload;
        }
    }

    public SharedPreferences prefs;

    /**
     * The newest entries first, at most limit of them. Values that are not entry objects are
     * skipped.
     */
    public final List<Entry> recent(int limit) {
        ArrayList<Entry> entries = new ArrayList<>();
        // getAll returns every value in the file, so values of other shapes arrive here too.
        for (Object value : prefs.getAll().values()) {
            if (!(value instanceof String)) {
                continue;
            }
            try {
                // Bad JSON, a non-object, a missing field (get then gives null) or a wrong type
                // all throw a RuntimeException, which is caught below.
                JsonObject item = JsonParser.parseString((String) value).getAsJsonObject();
                entries.add(new Entry(item.get("type").getAsInt(), item.get("target_id").getAsInt(),
                        item.get("timestamp").getAsLong(), item.get("payload").getAsString()));
            } catch (RuntimeException e) {
                // not an entry
            }
        }
        // Sorts descending by timestamp. The sort is stable, so ties keep the map's iteration
        // order, which is unspecified.
        Collections.sort(entries, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        // Example: five entries with limit 3 give the three newest in a new list. A negative limit
        // makes subList throw.
        return entries.size() > limit ? new ArrayList<>(entries.subList(0, limit)) : entries;
    }

    @Override
    public final void deleteAll() {
        prefs.edit().clear().apply();
    }
}
