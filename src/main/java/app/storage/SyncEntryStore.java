/*
 * Stores entries as JSON strings in SharedPreferences, keyed by numeric row ids. insert writes
 * each entry under the lowest free id not below count + 1, and query reads entries back in numeric
 * id order. Both are synchronized, and prefs must be assigned before either is called.
 */
package app.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.entry.SyncEntry;
import app.prefetch.TermStore;
import dao.BaseDao;

/**
 * The term database's store of sync entries, kept in its own preference file as one JSON object
 * per entry, under increasing row ids.
 */
public final class SyncEntryStore implements BaseDao, TermStore.Inserter {

    public final String fileName = "profile";

    public SharedPreferences prefs;

    private final Gson gson = new Gson();

    /**
     * The stored entries in the order they were added, at most limit of them.
     */
    public final synchronized List<SyncEntry> query(int limit) {
        ArrayList<Long> ids = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            // Every key in the file must parse as a long; any other key makes parseLong throw
            // NumberFormatException.
            ids.add(Long.parseLong(key));
        }
        // Sorting numbers, not strings, keeps 10 after 9.
        Collections.sort(ids);
        ArrayList<SyncEntry> entries = new ArrayList<>();
        for (Long id : ids) {
            // A limit of zero or less gives an empty list.
            if (entries.size() >= limit) {
                break;
            }
            entries.add(gson.fromJson(prefs.getString(String.valueOf(id), null), SyncEntry.class));
        }
        return entries;
    }

    /**
     * Adds the entry under the next row id and gives that id.
     */
    @Override
    public final synchronized long insert(Object row) {
        // Example: with ids 1, 2 and 4 stored, size is 3, so the search starts at 4, finds it
        // taken and returns 5.
        long id = prefs.getAll().size() + 1;
        while (prefs.contains(String.valueOf(id))) {
            id++;
        }
        prefs.edit().putString(String.valueOf(id), gson.toJson(row)).commit();
        return id;
    }

    @Override
    public final void deleteAll() {
        prefs.edit().clear().apply();
    }
}
