/*
 * Serves three tables with one statement class. The kind fixed at construction picks both the
 * column binder and the INSERT text, and the two switches must stay in step so that a row is bound
 * to its own table's statement. Callers run the insert through insertReturningId or
 * insertReturningIds.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

import app.model.Volume;
import cache.CacheRecord;
import entry.AncestorEntry;
import persistence.InsertionAdapter;
import persistence.Rows;

/**
 * Insert statements of three tables, picked by kind: 2 and 3 ancestor, 4 and 5 campaign, 6 and 7
 * containers. Even kinds ignore a row whose account_id exists, odd kinds replace it.
 */
public final class EntityInsertionAdapter extends InsertionAdapter {
    public final int kind;

    public EntityInsertionAdapter(RoomDatabase database, int kind) {
        super(database, 1);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 2:
            case 3:
                // Binding starts at parameter 1 because SQLite numbers placeholders from one.
                Rows.bindAncestor(statement, (AncestorEntry) entity, 1);
                return;
            case 4:
            case 5:
                Rows.bindCampaign(statement, (CacheRecord) entity, 1);
                return;
            // Kinds 6 and 7, and any unlisted kind, bind a Volume, so an entity of another type
            // throws ClassCastException here.
            default:
                Rows.bindContainers(statement, (Volume) entity, 1);
        }
    }

    @Override
    public final String createQuery() {
        // Parity alone picks the conflict clause: kind 5 gives 5 % 2 = 1, so REPLACE, on campaign;
        // kind 4 gives 0, so IGNORE.
        String conflict = this.kind % 2 == 0 ? "IGNORE" : "REPLACE";
        switch (this.kind) {
            case 2:
            case 3:
                return Rows.insert(conflict, "ancestor", Rows.ANCESTOR);
            case 4:
            case 5:
                return Rows.insert(conflict, "campaign", Rows.CAMPAIGN);
            // The default matches the binder's default, so the containers columns and the Volume
            // binder always pair.
            default:
                return Rows.insert(conflict, "containers", Rows.CONTAINERS);
        }
    }

    public final long insertReturningId(Object entity) {
        return insertAndReturnId(entity);
    }

    public final List<Long> insertReturningIds(Collection entities) {
        return insertAndReturnIdsList(entities);
    }
}
