/*
 * Holds one fixed DELETE per kind. sql() is a pure switch, so an instance's text never changes,
 * and each ? is left for the value bound when the statement runs. Kinds 4, 19 and 29 filter on
 * administrator rather than account_id.
 */
package app.db.statements;

import androidx.room.RoomDatabase;

import query.SharedStatement;

/**
 * Fixed deletes, picked by kind, for team (0 to 3), auth_expired (4), campaign (18 to 22) and
 * containers (28, 29). Each table has the same run: rows older than the bound accounts_retrieval,
 * then all rows.
 */
public final class TeamDeleteStatement extends SharedStatement {
    public final int kind;

    public TeamDeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String sql() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM team WHERE account_id = ?";
            case 1:
                return "DELETE FROM team WHERE accounts_retrieval < ?";
            case 2:
                // IN with a single ? matches exactly one bound value, which makes it act like =.
                return "DELETE FROM team WHERE accounts_retrieval IN (?)";
            case 3:
                // Kind 3 binds nothing and empties the whole team table.
                return "DELETE FROM team";
            case 4:
                return "DELETE FROM auth_expired WHERE administrator = ?";
            case 18:
                return "DELETE FROM campaign WHERE account_id = ?";
            case 19:
                return "DELETE FROM campaign WHERE administrator = ?";
            case 20:
                return "DELETE FROM campaign WHERE accounts_retrieval < ?";
            case 21:
                return "DELETE FROM campaign WHERE accounts_retrieval IN (?)";
            case 22:
                return "DELETE FROM campaign";
            case 28:
                return "DELETE FROM containers WHERE account_id = ?";
            // Kind 29 and every unlisted kind land here; kind 5, for example, deletes containers
            // rows by administrator.
            default:
                return "DELETE FROM containers WHERE administrator = ?";
        }
    }
}
