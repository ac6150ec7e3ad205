/*
 * Subclasses supply their statement text only through sql. createQuery is final, so every subclass
 * builds its compiled statement from that one method.
 */
package query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room's SharedSQLiteStatement: one compiled statement reused between acquire and release; sql
 * gives its text.
 */
public abstract class SharedStatement extends SharedSQLiteStatement {

    public SharedStatement(RoomDatabase database) {
        super(database);
    }

    /**
     * Room calls this through createQuery whenever it compiles the statement.
     */
    public abstract String sql();

    @Override
    protected final String createQuery() {
        return sql();
    }
}
