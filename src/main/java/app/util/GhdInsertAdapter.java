/*
 * Room entity adapter that writes a CacheKey into the ghd table. The column values are bound by
 * GhdUpdateAdapter.bindRow, so the insert and the update fill places 1 to 5 the same way.
 */
package app.util;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.location.CacheKey;

/**
 * Insert of a geohash cache row (ghd: id, cc, gh, pc, ca); a row with the same id is replaced. The
 * owner is the store that holds the adapter.
 */
public final class GhdInsertAdapter extends EntityInsertionAdapter<CacheKey> {
    public final Object owner;
    public final int kind;

    public GhdInsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        // nullif(?, 0) makes an id of 0 go in as NULL rather than as 0.
        return "INSERT OR REPLACE INTO `ghd` (`id`,`cc`,`gh`,`pc`,`ca`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, CacheKey key) {
        GhdUpdateAdapter.bindRow(statement, key);
    }
}
