/*
 * Gives the SQL of a shared Room statement that deletes from the ancestor table, choosing the
 * WHERE clause by the kind fixed at construction; kind never changes, so one instance always
 * yields the same SQL.
 */
package level;

import androidx.room.RoomDatabase;

/**
 * Fixed deletes of the ancestor table, picked by kind. 15 removes rows applied before the bound
 * time, 17 every row.
 */
public final class SharedStatement extends query.SharedStatement {
    public final int kind;

    public SharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String sql() {
        switch (this.kind) {
            case 5:
                return "DELETE FROM ancestor WHERE account_id = ?";
            case 12:
                // Matches rows whose attrib was bound as 1, which Rows.bindAncestor writes for a
                // true flag.
                return "DELETE FROM ancestor WHERE attrib = 1 AND applied < ?";
            case 13:
                return "DELETE FROM ancestor WHERE administrator = ?";
            case 14:
                return "DELETE FROM ancestor WHERE applied IN (?)";
            case 15:
                return "DELETE FROM ancestor WHERE applied < ?";
            case 16:
                return "DELETE FROM ancestor WHERE account_id IN (?)";
            // Any kind without its own case lands here, not only 17, and binds nothing.
            default:
                return "DELETE FROM ancestor";
        }
    }
}
