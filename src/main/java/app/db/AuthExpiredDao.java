/*
 * Reads and writes rows of auth_expired and maps each row to an AuthExpiredEntry. The read methods
 * follow one pattern: bind parameters into a pooled RoomStatement, run it through DBUtil.query,
 * find every column by name, build entries, then close the cursor and release the statement in
 * finally. Writes go through the insert and update adapters, through DeleteQuery statements built
 * once in the constructor, or through statements compiled per call for id lists of any length.
 * Each write wraps only its execution in beginTransaction, setTransactionSuccessful and
 * endTransaction, so a thrown exception ends the transaction without marking it successful. State
 * shared between calls is the database handle, the adapters and the prepared statements held in
 * fields.
 */
package app.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.statement.DeleteQuery;
import app.db.statement.DeleteOrUpdateAdapter;
import app.db.statements.TeamDeleteStatement;
import app.dispatch.StatementBuilder;
import app.belrilor.TruthHelper;
import app.level.Rank;
import app.lookup.BaseLookup;
import app.prefetch.AuthExpiredEntry;
import app.work.ArgUtil;
import app.work.MetricUpdateAdapter;

import com.dorrolix.sv.db.TermDb_Impl;

import cursors.ColumnIndexes;
import campaign.CampaignItem;
import campaign.CampaignModel;
import persistence.RoomStatement;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Data access for the auth_expired table. Every write runs inside a transaction that commits only
 * if the statement returns normally, and most methods refuse to run on the main thread.
 */
public final class AuthExpiredDao extends BaseLookup {
    /**
     * Returns the row ids the adapter reports: one long for insertOrIgnore, and a List<Long> for
     * insertAll.
     */
    public final AuthExpiredInsertAdapter _insertAdapter;
    /**
     * Used only by update, whose return value is the count that handle reports for the entry.
     */
    public final MetricUpdateAdapter __updateAdapter;
    /**
     * Every method reaches SQLite through this handle: thread checks, transactions, compiled
     * statements and cursor queries.
     */
    public final TermDb_Impl database;
    /**
     * Same adapter class as _insertAdapter, differing only in the mode argument; insertOrReplace
     * is its only user.
     */
    public final AuthExpiredInsertAdapter _upsertAdapter;
    public final TruthHelper converter = new TruthHelper(17);
    /**
     * Pooled statement used by deleteOlderThan, which acquires it, binds the cutoff to its first
     * slot and hands it back with release.
     */
    public final DeleteQuery __preparedStmtOfDeleteOlder;
    /**
     * Used by deleteAll, which binds nothing before executing it.
     */
    public final DeleteQuery __preparedStmtOfClear;
    /**
     * Used by deleteById, which binds the id to its first slot; acquire and release bracket every
     * use so the pooled statement can be reused.
     */
    public final DeleteQuery __preparedStmtOfRemove;

    /**
     * Adapter mode 0 backs insertOrIgnore and insertAll, and mode 1 backs insertOrReplace. Keep
     * the modes paired with those methods.
     */
    public AuthExpiredDao(TermDb_Impl termDb_Impl) {
        // Assigned before the adapters and statements, which all receive the same termDb_Impl.
        this.database = termDb_Impl;
        this._insertAdapter = new AuthExpiredInsertAdapter(this, termDb_Impl, 0);
        this._upsertAdapter = new AuthExpiredInsertAdapter(this, termDb_Impl, 1);
        new DeleteOrUpdateAdapter(termDb_Impl, 5);
        this.__updateAdapter = new MetricUpdateAdapter(this, termDb_Impl, 4);
        new DeleteQuery(termDb_Impl, 28);
        new TeamDeleteStatement(termDb_Impl, 4);
        this.__preparedStmtOfDeleteOlder = new DeleteQuery(termDb_Impl, 18);
        new DeleteQuery(termDb_Impl, 19);
        this.__preparedStmtOfClear = new DeleteQuery(termDb_Impl, 20);
        this.__preparedStmtOfRemove = new DeleteQuery(termDb_Impl, 27);
    }

    /**
     * Casts before opening the transaction, so an argument that is not an AuthExpiredEntry throws
     * ClassCastException with no transaction begun.
     */
    @Override // app.lookup.BaseLookup
    public long insertOrReplace(CampaignModel campaignModel) {
        AuthExpiredEntry entry = (AuthExpiredEntry) campaignModel;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long id = this._upsertAdapter.insertAndReturnId(entry);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets attrib to 1 on every row whose account_id is in the list and returns how many rows
     * changed. The SQL is rebuilt on each call because the placeholder count depends on the list
     * size.
     */
    @Override // app.lookup.BaseLookup
    public int markAttribByAccountIds(ArrayList arrayList) {
        StringBuilder builder = StatementBuilder.create(this.database, "UPDATE auth_expired SET attrib = ? WHERE account_id in (");
        // One placeholder per list element, matching the binding loop below.
        ArgUtil.appendPlaceholders(builder, arrayList.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        // Slot 1 is the new attrib value and is always 1; rows set this way no longer match
        // listByAttrib, which selects attrib = 0.
        statement.bindLong(1, 1);
        // Id slots start at 2 because slot 1 holds attrib. Example: ids [7, null, 9] bind 7 to
        // slot 2, NULL to 3 and 9 to 4; the NULL slot matches no row, since account_id IN (NULL)
        // is never true.
        int index = 2;
        // Elements are read as Long, so a list holding another type throws ClassCastException
        // while binding, before any transaction starts.
        Iterator<Long> it = arrayList.iterator();
        while (it.hasNext()) {
            Long next = it.next();
            if (next == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, next.longValue());
            }
            index++;
        }
        // Only the execution runs in the transaction; compiling and binding above happen outside
        // it.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete gives the number of rows the UPDATE changed, which becomes the
            // method's result.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every row whose account_id is in the list and returns the number of rows removed. It
     * is built like markAttribByAccountIds but has no leading value slot.
     */
    @Override // app.lookup.BaseLookup
    public int deleteByAccountIds(ArrayList arrayList) {
        StringBuilder builder = StatementBuilder.create(this.database, "DELETE FROM auth_expired WHERE account_id IN (");
        ArgUtil.appendPlaceholders(builder, arrayList.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        Iterator<Long> it = arrayList.iterator();
        // Binding starts at slot 1 because the statement has no other parameters; null elements
        // bind NULL and remove nothing.
        int index = 1;
        while (it.hasNext()) {
            Long next = it.next();
            if (next == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, next.longValue());
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The prepared statement is released in finally, so it goes back for reuse even when the
     * delete throws.
     */
    @Override // app.lookup.BaseLookup
    public int deleteById(long id) {
        this.database.assertNotMainThread();
        // The id is bound to the shared statement's first slot, and the method returns the number
        // of rows the statement affected.
        SupportSQLiteStatement statement = this.__preparedStmtOfRemove.acquire();
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfRemove.release(statement);
        }
    }

    /**
     * Runs the prepared statement with no bindings and discards its row count, so callers learn
     * nothing about how many rows went.
     */
    @Override // app.lookup.BaseLookup
    public void deleteAll() {
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.__preparedStmtOfClear.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release, so the statement goes back to the pool only
            // after the transaction is closed.
            this.database.endTransaction();
            this.__preparedStmtOfClear.release(statement);
        }
    }

    /**
     * Binds cutoff to the first slot of the prepared statement and returns the number of rows it
     * affected; the comparison itself lives in that statement's SQL.
     */
    @Override // app.lookup.BaseLookup
    public int deleteOlderThan(long cutoff) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteOlder.acquire();
        statement.bindLong(1, cutoff);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteOlder.release(statement);
        }
    }

    /**
     * Casts to AuthExpiredEntry before the transaction opens and returns the count the update
     * adapter reports for that entry.
     */
    @Override // app.lookup.BaseLookup
    public int update(CampaignItem campaignItem) {
        AuthExpiredEntry entry = (AuthExpiredEntry) campaignItem;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            int count = this.__updateAdapter.handle(entry);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the inherited lookup inside a transaction on this DAO's database, so every statement it
     * issues shares one transaction. A null result passes through the cast unchanged; an exception
     * ends the transaction unmarked and propagates.
     */
    @Override // app.lookup.BaseLookup
    public CampaignModel findPostByArticle(int count, String article) {
        this.database.beginTransaction();
        // Declared outside the try so the value can be returned after finally has ended the
        // transaction.
        AuthExpiredEntry entry;
        try {
            entry = (AuthExpiredEntry) super.findPostByArticle(count, article);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return entry;
    }

    /**
     * count is bound as the auth_failed value, as the other tables with these columns do; the
     * list holds at most the newest match. A null article matches nothing.
     */
    @Override // app.lookup.BaseLookup
    public List<CampaignModel> listByArticleAndAuthFailed(int count, String article) {
        // The first argument to acquire is the number of bind slots, three here, matching the
        // three question marks in the SQL.
        RoomStatement query = RoomStatement.acquire(3, "SELECT * FROM auth_expired WHERE article = ? AND auth_failed = ? ORDER BY accounts_retrieval DESC LIMIT ?");
        if (article == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, article);
        }
        // count fills the auth_failed slot; rows store that column as an integer, which rankOf
        // turns into a Rank when read.
        query.bindLong(2, count);
        query.bindLong(3, 1);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int accountIdIndex = ColumnIndexes.indexOf(cursor, "account_id");
            int startsIndex = ColumnIndexes.indexOf(cursor, "starts");
            int articleIndex = ColumnIndexes.indexOf(cursor, "article");
            int attemptsIndex = ColumnIndexes.indexOf(cursor, "attempts");
            int retrievalIndex = ColumnIndexes.indexOf(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.indexOf(cursor, "administrator");
            int attribIndex = ColumnIndexes.indexOf(cursor, "attrib");
            int authFailedIndex = ColumnIndexes.indexOf(cursor, "auth_failed");
            // Sized from the cursor's row count, which the LIMIT of 1 keeps at 0 or 1.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long accountId = cursor.getLong(accountIdIndex);
                int starts = cursor.getInt(startsIndex);
                String entryArticle = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                long attempts = cursor.getLong(attemptsIndex);
                long retrieval = cursor.getLong(retrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                boolean attrib = cursor.getInt(attribIndex) != 0;
                int authFailed = cursor.getInt(authFailedIndex);
                this.converter.getClass();
                Rank rank = TruthHelper.rankOf(authFailed);
                arrayList.add(new AuthExpiredEntry(accountId, starts, entryArticle, attempts, retrieval, administrator, attrib, rank));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns up to limit rows, newest accounts_retrieval first. Example: limit 5 over eight rows
     * gives the five with the largest accounts_retrieval. SQLite treats a negative LIMIT as no
     * limit, so -1 returns every row.
     */
    @Override // app.lookup.BaseLookup
    public List<CampaignModel> listRecent(int limit) {
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM auth_expired ORDER BY accounts_retrieval DESC LIMIT ?");
        query.bindLong(1, limit);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are located by name, so the column order returned by SELECT * does not
            // matter.
            int accountIdIndex = ColumnIndexes.indexOf(cursor, "account_id");
            int startsIndex = ColumnIndexes.indexOf(cursor, "starts");
            int articleIndex = ColumnIndexes.indexOf(cursor, "article");
            int attemptsIndex = ColumnIndexes.indexOf(cursor, "attempts");
            int retrievalIndex = ColumnIndexes.indexOf(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.indexOf(cursor, "administrator");
            int attribIndex = ColumnIndexes.indexOf(cursor, "attrib");
            int authFailedIndex = ColumnIndexes.indexOf(cursor, "auth_failed");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long accountId = cursor.getLong(accountIdIndex);
                int starts = cursor.getInt(startsIndex);
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                long attempts = cursor.getLong(attemptsIndex);
                long retrieval = cursor.getLong(retrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                // attrib is stored as an integer, and any nonzero value reads as true.
                boolean attrib = cursor.getInt(attribIndex) != 0;
                int authFailed = cursor.getInt(authFailedIndex);
                this.converter.getClass();
                // The stored auth_failed integer is converted to a Rank on every read.
                Rank rank = TruthHelper.rankOf(authFailed);
                arrayList.add(new AuthExpiredEntry(accountId, starts, article, attempts, retrieval, administrator, attrib, rank));
            }
            return arrayList;
        } finally {
            // The cursor and query are released even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks up one row by account_id and returns null when none exists; IN with a single
     * placeholder behaves as an equality test.
     */
    @Override // app.lookup.BaseLookup
    public CampaignModel findByAccountId(long id) {
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM auth_expired WHERE account_id IN (?)");
        query.bindLong(1, id);
        this.database.assertNotMainThread();
        // Stays null unless a row is found, which is how callers see a missing account.
        AuthExpiredEntry entry = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int accountIdIndex = ColumnIndexes.indexOf(cursor, "account_id");
            int startsIndex = ColumnIndexes.indexOf(cursor, "starts");
            int articleIndex = ColumnIndexes.indexOf(cursor, "article");
            int attemptsIndex = ColumnIndexes.indexOf(cursor, "attempts");
            int retrievalIndex = ColumnIndexes.indexOf(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.indexOf(cursor, "administrator");
            int attribIndex = ColumnIndexes.indexOf(cursor, "attrib");
            int authFailedIndex = ColumnIndexes.indexOf(cursor, "auth_failed");
            // Only the first row is read; moveToFirst returns false on an empty cursor, which
            // leaves entry null.
            if (cursor.moveToFirst()) {
                long accountId = cursor.getLong(accountIdIndex);
                int starts = cursor.getInt(startsIndex);
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                long attempts = cursor.getLong(attemptsIndex);
                long retrieval = cursor.getLong(retrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                boolean attrib = cursor.getInt(attribIndex) != 0;
                int authFailed = cursor.getInt(authFailedIndex);
                this.converter.getClass();
                Rank rank = TruthHelper.rankOf(authFailed);
                entry = new AuthExpiredEntry(accountId, starts, article, attempts, retrieval, administrator, attrib, rank);
            }
            return entry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the row whose attempts is nearest the target, or null for an empty table. Example:
     * attempts 3, 8 and 12 with target 10 give distances 7, 2 and 2; 8 and 12 tie, and with no
     * further ORDER BY term, which one comes back is not fixed by this query.
     */
    @Override // app.lookup.BaseLookup
    public CampaignModel findClosestByAttempts(long targetAttempts) {
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM auth_expired ORDER BY ABS(attempts - ?) ASC LIMIT 1");
        query.bindLong(1, targetAttempts);
        this.database.assertNotMainThread();
        AuthExpiredEntry entry = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int accountIdIndex = ColumnIndexes.indexOf(cursor, "account_id");
            int startsIndex = ColumnIndexes.indexOf(cursor, "starts");
            int articleIndex = ColumnIndexes.indexOf(cursor, "article");
            int attemptsIndex = ColumnIndexes.indexOf(cursor, "attempts");
            int retrievalIndex = ColumnIndexes.indexOf(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.indexOf(cursor, "administrator");
            int attribIndex = ColumnIndexes.indexOf(cursor, "attrib");
            int authFailedIndex = ColumnIndexes.indexOf(cursor, "auth_failed");
            if (cursor.moveToFirst()) {
                long accountId = cursor.getLong(accountIdIndex);
                int starts = cursor.getInt(startsIndex);
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                long attempts = cursor.getLong(attemptsIndex);
                long retrieval = cursor.getLong(retrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                boolean attrib = cursor.getInt(attribIndex) != 0;
                int authFailed = cursor.getInt(authFailedIndex);
                this.converter.getClass();
                Rank rank = TruthHelper.rankOf(authFailed);
                entry = new AuthExpiredEntry(accountId, starts, article, attempts, retrieval, administrator, attrib, rank);
            }
            return entry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Like findClosestByAttempts but limited to rows with the given article. A null str binds
     * NULL, and article = NULL is never true, so the result is then null.
     */
    @Override // app.lookup.BaseLookup
    public CampaignModel findClosestByArticle(String str, long targetAttempts) {
        RoomStatement query = RoomStatement.acquire(2, "SELECT * FROM auth_expired WHERE article = ? ORDER BY ABS(attempts - ?) ASC LIMIT 1");
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // The target goes in the second slot; distance is ABS(attempts - target), so rows the same
        // distance above and below the target count alike.
        query.bindLong(2, targetAttempts);
        this.database.assertNotMainThread();
        AuthExpiredEntry entry = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int accountIdIndex = ColumnIndexes.indexOf(cursor, "account_id");
            int startsIndex = ColumnIndexes.indexOf(cursor, "starts");
            int articleIndex = ColumnIndexes.indexOf(cursor, "article");
            int attemptsIndex = ColumnIndexes.indexOf(cursor, "attempts");
            int retrievalIndex = ColumnIndexes.indexOf(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.indexOf(cursor, "administrator");
            int attribIndex = ColumnIndexes.indexOf(cursor, "attrib");
            int authFailedIndex = ColumnIndexes.indexOf(cursor, "auth_failed");
            if (cursor.moveToFirst()) {
                long accountId = cursor.getLong(accountIdIndex);
                int starts = cursor.getInt(startsIndex);
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                long attempts = cursor.getLong(attemptsIndex);
                long retrieval = cursor.getLong(retrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                boolean attrib = cursor.getInt(attribIndex) != 0;
                int authFailed = cursor.getInt(authFailedIndex);
                this.converter.getClass();
                Rank rank = TruthHelper.rankOf(authFailed);
                entry = new AuthExpiredEntry(accountId, starts, article, attempts, retrieval, administrator, attrib, rank);
            }
            return entry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Casts first, then inserts through the mode 0 adapter in its own transaction and returns the
     * id the adapter reports.
     */
    @Override // app.lookup.BaseLookup
    public long insertOrIgnore(CampaignModel campaignModel) {
        AuthExpiredEntry entry = (AuthExpiredEntry) campaignModel;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long id = this._insertAdapter.insertAndReturnId(entry);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The whole list goes in one transaction: if the adapter throws partway,
     * setTransactionSuccessful is never reached and endTransaction rolls back the rows already
     * inserted.
     */
    @Override // app.lookup.BaseLookup
    public List insertAll(List list) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> ids = this._insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The attrib slot is always bound to 0, so this lists rows not yet marked by
     * markAttribByAccountIds, newest accounts_retrieval first, up to limit.
     */
    @Override // app.lookup.BaseLookup
    public List<CampaignModel> listByAttrib(int limit) {
        RoomStatement query = RoomStatement.acquire(2, "SELECT * FROM auth_expired WHERE attrib = ? ORDER BY accounts_retrieval DESC LIMIT ?");
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int accountIdIndex = ColumnIndexes.indexOf(cursor, "account_id");
            int startsIndex = ColumnIndexes.indexOf(cursor, "starts");
            int articleIndex = ColumnIndexes.indexOf(cursor, "article");
            int attemptsIndex = ColumnIndexes.indexOf(cursor, "attempts");
            int retrievalIndex = ColumnIndexes.indexOf(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.indexOf(cursor, "administrator");
            int attribIndex = ColumnIndexes.indexOf(cursor, "attrib");
            int authFailedIndex = ColumnIndexes.indexOf(cursor, "auth_failed");
            // Capacity comes from getCount, so the list needs no regrowth while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long accountId = cursor.getLong(accountIdIndex);
                int starts = cursor.getInt(startsIndex);
                String article = cursor.isNull(articleIndex) ? null : cursor.getString(articleIndex);
                long attempts = cursor.getLong(attemptsIndex);
                long retrieval = cursor.getLong(retrievalIndex);
                String administrator = cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex);
                boolean attrib = cursor.getInt(attribIndex) != 0;
                int authFailed = cursor.getInt(authFailedIndex);
                this.converter.getClass();
                Rank rank = TruthHelper.rankOf(authFailed);
                arrayList.add(new AuthExpiredEntry(accountId, starts, article, attempts, retrieval, administrator, attrib, rank));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
