/*
 * Room adapter that rewrites a whole ghd row, matched by its current id. bind fills the five SET
 * places through bindRow, which GhdInsertAdapter shares, and then binds the id again at place 6
 * for the WHERE clause.
 */
package app.util;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.location.CacheKey;

/**
 * Update of a geohash cache row by its id. The owner is the store that holds the adapter.
 */
public final class GhdUpdateAdapter extends EntityDeletionOrUpdateAdapter<CacheKey> {
    public final Object owner;
    public final int kind;

    public GhdUpdateAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        // OR ABORT makes a constraint failure stop this statement and undo its changes.
        return "UPDATE OR ABORT `ghd` SET `id` = ?,`cc` = ?,`gh` = ?,`pc` = ?,`ca` = ? WHERE `id` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, CacheKey key) {
        bindRow(statement, key);
        // Place 6 is the WHERE id. Since place 1 binds the same key.id, the row keeps its id.
        statement.bindLong(6, key.id);
    }

    /**
     * id, city code, geohash, country code and creation time at places 1 to 5.
     */
    static void bindRow(SupportSQLiteStatement statement, CacheKey key) {
        // Place 2 gets country, 3 geohash and 4 city, which fill the cc, gh and pc columns in that
        // order.
        statement.bindLong(1, key.id);
        bindText(statement, 2, key.country);
        bindText(statement, 3, key.geohash);
        bindText(statement, 4, key.city);
        statement.bindLong(5, key.createdAt);
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        // A null string is bound through bindNull, since bindString needs a non-null value.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
