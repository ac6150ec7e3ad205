/*
 * Each Room hook forwards to one abstract method a subclass supplies, so a database here defines
 * only those four; clearAllTables then empties the tables known to the tracker that subclass
 * built.
 */
package persistence;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's RoomDatabase under the names the generated databases here implement:
 * createTableInvalidationTracker builds the invalidation tracker, getTypeConverterMap,
 * getMigrationSpecs and getMigrationList give the converters and the auto migrations.
 */
public abstract class DatabaseHandle extends RoomDatabase {

    public abstract TableInvalidationTracker createTableInvalidationTracker();

    public abstract Map<Class<?>, List<Class<?>>> getTypeConverterMap();

    public abstract Set getMigrationSpecs();

    public abstract List getMigrationList();

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return createTableInvalidationTracker();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return getTypeConverterMap();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return getMigrationSpecs();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // The specs Room passes in are not consulted; the list comes from getMigrationList alone.
        return getMigrationList();
    }

    /**
     * Empties every table the tracker was built with, in one transaction, as Room's generated
     * databases do.
     */
    @Override
    public void clearAllTables() {
        // Room's check throws when called on the main thread unless main-thread queries were
        // allowed on the builder.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // getInvalidationTracker returns the tracker built through createInvalidationTracker
            // above, so this cast holds; its tables field decides which tables are emptied.
            for (String table : ((TableInvalidationTracker) getInvalidationTracker()).tables) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction keeps this one nested; the checkpoint before it runs either way.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
