/*
 * Each subclass names its table once. The constructor builds a SharedStatement holding that
 * table's DELETE, and deleteAll borrows the statement, runs it inside a transaction and hands it
 * back.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import query.SharedStatement;

/**
 * The store of one table of the term database, as TaskDispatcher reaches it: deleteAll empties
 * the table in one transaction.
 */
public abstract class TableDao implements BaseDao {
    public final RoomDatabase database;
    public final SharedStatement deleteAllStatement;

    public TableDao(RoomDatabase database, final String table) {
        this.database = database;
        this.deleteAllStatement = new SharedStatement(database) {
            @Override
            public String sql() {
                // The table name is joined straight into the SQL, so it must be a fixed
                // identifier.
                return "DELETE FROM " + table;
            }
        };
    }

    @Override
    public final void deleteAll() {
        // Throws when called on the main thread, unless Room is set to allow main-thread queries.
        database.assertNotMainThread();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran and rolls back
            // otherwise. The statement is released either way so it can be reused.
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }
}
