/*
 * Subclasses supply the SQL and the binding; each insert method acquires the shared statement,
 * binds each entity into it, runs it and releases it in finally, even when bind or the insert
 * throws.
 */
package persistence;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Room's EntityInsertionAdapter: one shared INSERT statement; bind fills it from an entity. The
 * subclass picks its SQL by its own selector.
 */
public abstract class InsertionAdapter extends SharedSQLiteStatement {

    public InsertionAdapter(RoomDatabase database, int unused) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, Object entity);

    @Override
    public abstract String createQuery();

    /**
     * Returns the new row id from executeInsert, which Android gives as -1 when no row went in,
     * such as a conflict skipped by INSERT OR IGNORE.
     */
    public final long insertAndReturnId(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    /**
     * The one statement is rebound for each entity, so ids come back in the collection's iteration
     * order; an empty collection gives an empty list without running anything.
     */
    public final List<Long> insertAndReturnIdsList(Collection entities) {
        SupportSQLiteStatement statement = acquire();
        try {
            List<Long> ids = new ArrayList<>(entities.size());
            for (Object entity : entities) {
                bind(statement, entity);
                ids.add(statement.executeInsert());
            }
            return ids;
        } finally {
            release(statement);
        }
    }

    public final List<Long> insertAndReturnIds(Collection entities) {
        return insertAndReturnIdsList(entities);
    }
}
