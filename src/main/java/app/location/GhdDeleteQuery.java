/*
 * Supplies the SQL of a shared delete statement, chosen each time from the kind fixed at
 * construction.
 */
package app.location;

import androidx.room.RoomDatabase;

import query.SharedStatement;

/**
 * Deletes of the geohash cache table ghd, picked by kind: 0 one row by id, 1 the rows created
 * before a time, anything else every row.
 */
public final class GhdDeleteQuery extends SharedStatement {
    public final int kind;

    public GhdDeleteQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String sql() {
        // Kinds 0 and 1 each take one bound argument. Any other value, negative ones included,
        // deletes every row and binds nothing.
        switch (this.kind) {
            case 0:
                return "DELETE FROM ghd WHERE id = ?";
            case 1:
                return "DELETE FROM ghd WHERE ca < ?";
            default:
                return "DELETE FROM ghd";
        }
    }
}
