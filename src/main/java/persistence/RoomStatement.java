/*
 * Wraps a RoomSQLiteQuery so it serves both as a query to run and as a program to bind; every
 * binding, bindTo and close call goes straight to the wrapped query.
 */
package persistence;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A pooled Room query (RoomSQLiteQuery) taken with the argument count first. release hands it back
 * to the pool.
 */
public final class RoomStatement implements SupportSQLiteQuery, SupportSQLiteProgram {

    public final RoomSQLiteQuery query;

    public RoomStatement(RoomSQLiteQuery query) {
        this.query = query;
    }

    /**
     * Takes the count before the SQL, the reverse of RoomSQLiteQuery.acquire; acquire(2, "SELECT *
     * FROM t WHERE a = ? AND b = ?") asks the pool for a query with room for two arguments.
     */
    public static RoomStatement acquire(int argCount, String sql) {
        return new RoomStatement(RoomSQLiteQuery.acquire(sql, argCount));
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public void bindNull(int index) {
        query.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        query.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        query.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        query.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        query.clearBindings();
    }

    @Override
    public void close() {
        query.close();
    }

    /**
     * Hands the query back to Room's shared pool; the wrapper must not be used afterwards, since a
     * later acquire may reuse that query.
     */
    public void release() {
        query.release();
    }
}
