/*
 * Passes every argument to Room's InvalidationTracker unchanged and also keeps the varargs
 * table-name array as a public field, so the owning database can read the full list later.
 */
package persistence;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;

/**
 * Room's InvalidationTracker; keeps the table names so the database can clear them all.
 */
public class TableInvalidationTracker extends InvalidationTracker {

    public final String[] tables;

    public TableInvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
        this.tables = tableNames;
    }
}
