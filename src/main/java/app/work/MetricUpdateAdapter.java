/*
 * One Room update adapter shared by four tables. kind picks both the UPDATE text from Rows and how
 * an entity is bound, so createQuery and bind always agree on the table. The entity is cast to the
 * type of its kind, and any kind other than 2, 4 or 5 is treated as the metric table.
 */
package app.work;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.prefetch.AuthExpiredEntry;
import entity.AlphabetEntity;
import entity.CachedItem;
import persistence.Rows;
import storage.entry.CacheEntry;

/**
 * Update of a whole row by its account_id, picked by kind: 2 alphabet, 4 auth_expired, 5 team, 8
 * metric. The owner is the DAO that holds the adapter.
 */
public final class MetricUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final Object owner;
    public final int kind;

    public MetricUpdateAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        // A kind that does not match the entity's actual type fails with ClassCastException.
        switch (this.kind) {
            case 2:
                // bindAlphabet binds the row's columns from place 1 on and returns the place used
                // for the WHERE value, where accountId then goes.
                statement.bindLong(Rows.bindAlphabet(statement, (AlphabetEntity) entity, 1), ((AlphabetEntity) entity).accountId);
                return;
            case 4:
                statement.bindLong(Rows.bindAuthExpired(statement, (AuthExpiredEntry) entity, 1), ((AuthExpiredEntry) entity).accountId);
                return;
            case 5:
                statement.bindLong(Rows.bindTeam(statement, (CachedItem) entity, 1), ((CachedItem) entity).accountId);
                return;
            // Any unlisted kind lands here, 8 included, and the WHERE value bound last is the
            // entry's createdAt.
            default:
                statement.bindLong(Rows.bindMetric(statement, (CacheEntry) entity, 1), ((CacheEntry) entity).createdAt);
        }
    }

    @Override
    protected final String createQuery() {
        switch (this.kind) {
            case 2:
                return Rows.update("alphabet", Rows.ALPHABET);
            case 4:
                return Rows.update("auth_expired", Rows.AUTH_EXPIRED);
            case 5:
                return Rows.update("team", Rows.TEAM);
            default:
                return Rows.update("metric", Rows.METRIC);
        }
    }
}
