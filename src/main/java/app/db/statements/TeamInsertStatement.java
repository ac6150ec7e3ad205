/*
 * Supplies the team table's INSERT text and binds each row through Rows.bindTeam, starting at
 * parameter 1.
 */
package app.db.statements;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.CachedItem;
import persistence.InsertionAdapter;
import persistence.Rows;

/**
 * Insert of a team row: kind 0 ignores a row whose account_id exists, 1 replaces it.
 */
public final class TeamInsertStatement extends InsertionAdapter {
    public final TeamDaoImpl owner;
    public final int kind;

    public TeamInsertStatement(TeamDaoImpl owner, RoomDatabase database, int kind) {
        super(database, 1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The row must be an entity.CachedItem, not the app.cache class of the same simple name;
        // any other type throws ClassCastException.
        Rows.bindTeam(statement, (CachedItem) entity, 1);
    }

    @Override
    public final String createQuery() {
        // Only kind 0 gives IGNORE; any other value, not just 1, gives REPLACE.
        return Rows.insert(this.kind == 0 ? "IGNORE" : "REPLACE", "team", Rows.TEAM);
    }
}
