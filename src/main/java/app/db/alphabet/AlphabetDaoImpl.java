/*
 * Reads and writes rows of the alphabet table in the TermDb_Impl database it is given. Each finder
 * builds a one-off statement and runs it through DBUtil.query. It maps rows into AlphabetEntity
 * through column indices looked up by name, then closes the cursor and releases the statement in
 * finally. Writers take one of three paths: SQL built at call time for a variable list of account
 * ids, shared DeleteQuery statements acquired and released around one execution, or adapters that
 * bind a whole entity for insert or update. auth_failed is stored as an int and read back through
 * TruthHelper.getChannel, and attrib is stored as 0 or 1 and read back as a boolean.
 */
package app.db.alphabet;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrolix.sv.db.TermDb_Impl;

import persistence.RoomStatement;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.belrilor.TruthHelper;

import app.dispatch.StatementBuilder;

import app.db.statement.DeleteQuery;
import app.db.statement.DeleteOrUpdateAdapter;

import cursors.ColumnIndexes;

import app.work.ArgUtil;

import app.work.MetricUpdateAdapter;

import app.lookup.BaseLookup;

import entity.AlphabetEntity;
import campaign.CampaignItem;

import campaign.CampaignModel;

/**
 * DAO for the alphabet table. Every finder maps rows into AlphabetEntity by looking up columns by
 * name, so the column order of SELECT * does not matter. Write methods run their statement between
 * beginTransaction() and endTransaction() in finally. setTransactionSuccessful() is reached only when the statement did
 * not throw.
 */
public final class AlphabetDaoImpl extends BaseLookup {
    /**
     * Turns the stored auth_failed int back into the channel value given to AlphabetEntity. The
     * single-row finders call getChannel through this instance, and the adapter reaches it as
     * dao.converter.
     */
    public final TruthHelper converter;
    /**
     * Database that every query, compiled statement and transaction in this class runs on; the
     * adapters and DeleteQuery statements are built over the same instance.
     */
    public final TermDb_Impl database;
    /**
     * Built with kind 0, so it inserts with OR IGNORE; insertOrIgnore and insertAll write through
     * it.
     */
    public final AlphabetEntityAdapter insertIgnoreAdapter;
    /**
     * Built with kind 1, so it inserts with OR REPLACE; only insertOrReplace writes through it.
     */
    public final AlphabetEntityAdapter insertReplaceAdapter;
    /**
     * Shared statement run by deleteAll with nothing bound.
     */
    public final DeleteQuery deleteAllStatement;
    /**
     * Applies the entity write in update(CampaignItem), which returns its result as the affected
     * count.
     */
    public final MetricUpdateAdapter updateAdapter;
    /**
     * Shared statement run by deleteOlderThan, with the cutoff bound at index 1.
     */
    public final DeleteQuery deleteOlderStatement;
    /**
     * Shared statement run by deleteById, with its single argument bound at index 1.
     */
    public final DeleteQuery deleteMarkedOlderStatement;

    /**
     * The IN list is built per call because its length follows the list: one placeholder per
     * element, bound from index 1 in iteration order. Elements must be Long or the cast throws. A
     * null element is bound as NULL, and under SQL comparison NULL never equals an account_id, so
     * it deletes nothing. Returns the number of rows deleted.
     */
    @Override
    public final int deleteByAccountIds(final ArrayList list) {
        final StringBuilder stringBuilder = StatementBuilder.newQueryBuilder(this.database, "DELETE FROM alphabet WHERE account_id IN (");
        // The placeholder count taken here must equal the number of binds made in the loop below,
        // so list must not change between the two.
        ArgUtil.appendPlaceholders(stringBuilder, list.size());
        stringBuilder.append(")");
        final SupportSQLiteStatement compileStatement = this.database.compileStatement(stringBuilder.toString());
        int n = 1;
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final Long value = (Long)iterator.next();
            if (value == null) {
                compileStatement.bindNull(n);
            }
            else {
                compileStatement.bindLong(n, value);
            }
            ++n;
        }
        // Only the execution sits inside the transaction; compiling and binding happen before it
        // begins.
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Both endTransaction() and release(acquire) run in finally, so the shared statement is handed back even when
     * execution throws.
     */
    @Override
    public final void deleteAll() {
        // Room's main-thread check runs before acquire, so a rejected call never holds the shared
        // statement.
        this.database.assertNotMainThread();
        // acquire hands out the shared statement, so every path after this point has to reach
        // release in finally.
        final SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Binds the cutoff at index 1 of the statement held in deleteOlderStatement and returns the
     * affected row count.
     */
    @Override
    public final int deleteOlderThan(final long cutoff) {
        this.database.assertNotMainThread();
        final SupportSQLiteStatement acquire = this.deleteOlderStatement.acquire();
        // The cutoff must be bound before execution, since the shared statement keeps whatever was
        // bound on it.
        acquire.bindLong(1, cutoff);
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
            this.deleteOlderStatement.release(acquire);
        }
    }

    /**
     * Returns the first row whose account_id equals n, or null when none matches. IN with one
     * bound value acts as an equality test. Only the first row is mapped even if several share the
     * id. Example: with rows for ids 4 and 7, n = 7 returns the entity for 7 and n = 5 returns
     * null.
     */
    @Override
    public final CampaignModel findByAccountId(final long n) {
        final RoomStatement acquire = RoomStatement.acquire(1, "SELECT * FROM alphabet WHERE account_id IN (?)");
        acquire.bindLong(1, n);
        this.database.assertNotMainThread();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indices are resolved once by column name before any row is read. A renamed column in
            // the alphabet table has to be renamed in each of these lookups as well.
            final int columnIndexOrThrow = ColumnIndexes.getColumnIndexOrThrow(query, "account_id");
            final int columnIndexOrThrow2 = ColumnIndexes.getColumnIndexOrThrow(query, "article");
            final int columnIndexOrThrow3 = ColumnIndexes.getColumnIndexOrThrow(query, "attempts");
            final int columnIndexOrThrow4 = ColumnIndexes.getColumnIndexOrThrow(query, "administrator");
            final int columnIndexOrThrow5 = ColumnIndexes.getColumnIndexOrThrow(query, "hash_error");
            final int columnIndexOrThrow6 = ColumnIndexes.getColumnIndexOrThrow(query, "tabbed");
            final int columnIndexOrThrow7 = ColumnIndexes.getColumnIndexOrThrow(query, "accounts_retrieval");
            final int columnIndexOrThrow8 = ColumnIndexes.getColumnIndexOrThrow(query, "attrib");
            final int columnIndexOrThrow9 = ColumnIndexes.getColumnIndexOrThrow(query, "auth_failed");
            final int columnIndexOrThrow10 = ColumnIndexes.getColumnIndexOrThrow(query, "thread_interrupted");
            AlphabetEntity alphabetEntity = null;
            // moveToFirst is false on an empty result, which leaves the null return in place.
            if (query.moveToFirst()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                }
                else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                // Argument order must match the AlphabetEntity constructor: account_id, article,
                // attempts, administrator, hash_error, tabbed, accounts_retrieval, attrib,
                // auth_failed, thread_interrupted. Nullable text columns are tested with isNull
                // first. attrib is true for any non-zero int.
                final AlphabetEntity alphabetEntity2 = new AlphabetEntity(long1, string2, query.getLong(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getLong(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0, this.converter.getChannel(query.getInt(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                alphabetEntity = alphabetEntity2;
            }
            return alphabetEntity;
        }
        finally {
            // The cursor is closed before the statement is released, on every path, including a
            // throw while mapping.
            query.close();
            acquire.release();
        }
    }

    /**
     * Among rows whose article equals s, returns the one whose attempts is nearest n, or null when
     * none match. Example: rows with attempts 3 and 8 and n = 6 give distances 3 and 2, so the 8
     * row is returned. On equal distances the SQL leaves the choice open. A null s is bound as
     * NULL, and article = NULL is never true, so it returns null.
     */
    @Override
    public final CampaignModel findClosestByArticle(final String s, final long n) {
        // Placeholder 1 is the article and placeholder 2 the target attempts, matching the bind
        // order below.
        final RoomStatement acquire = RoomStatement.acquire(2, "SELECT * FROM alphabet WHERE article = ? ORDER BY ABS(attempts - ?) ASC LIMIT 1");
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        acquire.bindLong(2, n);
        this.database.assertNotMainThread();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = ColumnIndexes.getColumnIndexOrThrow(query, "account_id");
            final int columnIndexOrThrow2 = ColumnIndexes.getColumnIndexOrThrow(query, "article");
            final int columnIndexOrThrow3 = ColumnIndexes.getColumnIndexOrThrow(query, "attempts");
            final int columnIndexOrThrow4 = ColumnIndexes.getColumnIndexOrThrow(query, "administrator");
            final int columnIndexOrThrow5 = ColumnIndexes.getColumnIndexOrThrow(query, "hash_error");
            final int columnIndexOrThrow6 = ColumnIndexes.getColumnIndexOrThrow(query, "tabbed");
            final int columnIndexOrThrow7 = ColumnIndexes.getColumnIndexOrThrow(query, "accounts_retrieval");
            final int columnIndexOrThrow8 = ColumnIndexes.getColumnIndexOrThrow(query, "attrib");
            final int columnIndexOrThrow9 = ColumnIndexes.getColumnIndexOrThrow(query, "auth_failed");
            final int columnIndexOrThrow10 = ColumnIndexes.getColumnIndexOrThrow(query, "thread_interrupted");
            AlphabetEntity alphabetEntity = null;
            if (query.moveToFirst()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                }
                else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                final AlphabetEntity alphabetEntity2 = new AlphabetEntity(long1, string2, query.getLong(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getLong(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0, this.converter.getChannel(query.getInt(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                alphabetEntity = alphabetEntity2;
            }
            return alphabetEntity;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same nearest-attempts lookup as findClosestByArticle but over the whole table with no
     * article filter. Example: attempts 10, 20 and 35 with n = 26 give distances 16, 6 and 9, so
     * the 20 row is returned. An empty table returns null.
     */
    @Override
    public final CampaignModel findClosestByAttempts(final long n) {
        // ABS ranks by distance in either direction, so a row above n and one below it at the same
        // distance tie.
        final RoomStatement acquire = RoomStatement.acquire(1, "SELECT * FROM alphabet ORDER BY ABS(attempts - ?) ASC LIMIT 1");
        acquire.bindLong(1, n);
        this.database.assertNotMainThread();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = ColumnIndexes.getColumnIndexOrThrow(query, "account_id");
            final int columnIndexOrThrow2 = ColumnIndexes.getColumnIndexOrThrow(query, "article");
            final int columnIndexOrThrow3 = ColumnIndexes.getColumnIndexOrThrow(query, "attempts");
            final int columnIndexOrThrow4 = ColumnIndexes.getColumnIndexOrThrow(query, "administrator");
            final int columnIndexOrThrow5 = ColumnIndexes.getColumnIndexOrThrow(query, "hash_error");
            final int columnIndexOrThrow6 = ColumnIndexes.getColumnIndexOrThrow(query, "tabbed");
            final int columnIndexOrThrow7 = ColumnIndexes.getColumnIndexOrThrow(query, "accounts_retrieval");
            final int columnIndexOrThrow8 = ColumnIndexes.getColumnIndexOrThrow(query, "attrib");
            final int columnIndexOrThrow9 = ColumnIndexes.getColumnIndexOrThrow(query, "auth_failed");
            final int columnIndexOrThrow10 = ColumnIndexes.getColumnIndexOrThrow(query, "thread_interrupted");
            AlphabetEntity alphabetEntity = null;
            if (query.moveToFirst()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                }
                else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                final AlphabetEntity alphabetEntity2 = new AlphabetEntity(long1, string2, query.getLong(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getLong(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0, this.converter.getChannel(query.getInt(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                alphabetEntity = alphabetEntity2;
            }
            return alphabetEntity;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Delegates to the BaseLookup implementation between beginTransaction() and endTransaction(). The result must be an
     * AlphabetEntity or the cast throws, and endTransaction() still runs.
     */
    @Override
    public final CampaignModel findPostByArticle(final int n, final String s) {
        this.database.beginTransaction();
        try {
            final CampaignModel postByArticle = (AlphabetEntity) super.findPostByArticle(n, s);
            this.database.setTransactionSuccessful();
            return postByArticle;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * campaignModel must be an AlphabetEntity or the cast throws before anything is written. The
     * transaction then ends without being marked successful. An account_id of 0 is written as NULL
     * through the nullif in the adapter's SQL.
     */
    @Override
    public final long insertOrIgnore(final CampaignModel campaignModel) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final long insert = this.insertIgnoreAdapter.insertAndReturnId((AlphabetEntity)campaignModel);
            this.database.setTransactionSuccessful();
            return insert;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Also goes through the OR IGNORE adapter, so existing rows that conflict are kept, not
     * overwritten. The whole list shares one transaction.
     */
    @Override
    public final List insertAll(final List list) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final List<Long> insertedIds = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertedIds;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the OR REPLACE adapter, so a row that conflicts with the new one is replaced instead of
     * kept as in insertOrIgnore. The cast to AlphabetEntity must succeed or nothing is written.
     */
    @Override
    public final long insertOrReplace(final CampaignModel campaignModel) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final long insert = this.insertReplaceAdapter.insertAndReturnId((AlphabetEntity)campaignModel);
            this.database.setTransactionSuccessful();
            return insert;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * LIMIT is bound to the constant 1, so the list holds at most one entity. That entity is the
     * row with article s and auth_failed n that has the largest accounts_retrieval. Example:
     * matching rows with accounts_retrieval 100 and 250 yield a one-element list holding the 250
     * row. A null s matches no row because article = NULL is never true.
     */
    @Override
    public final List listByArticleAndAuthFailed(final int n, final String s) {
        final RoomStatement acquire = RoomStatement.acquire(3, "SELECT * FROM alphabet WHERE article = ? AND auth_failed = ? ORDER BY accounts_retrieval DESC LIMIT ?");
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        acquire.bindLong(2, n);
        // Index 3 is the LIMIT, fixed here, not taken from an argument.
        acquire.bindLong(3, 1);
        this.database.assertNotMainThread();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = ColumnIndexes.getColumnIndexOrThrow(query, "account_id");
            final int columnIndexOrThrow2 = ColumnIndexes.getColumnIndexOrThrow(query, "article");
            final int columnIndexOrThrow3 = ColumnIndexes.getColumnIndexOrThrow(query, "attempts");
            final int columnIndexOrThrow4 = ColumnIndexes.getColumnIndexOrThrow(query, "administrator");
            final int columnIndexOrThrow5 = ColumnIndexes.getColumnIndexOrThrow(query, "hash_error");
            final int columnIndexOrThrow6 = ColumnIndexes.getColumnIndexOrThrow(query, "tabbed");
            final int columnIndexOrThrow7 = ColumnIndexes.getColumnIndexOrThrow(query, "accounts_retrieval");
            final int columnIndexOrThrow8 = ColumnIndexes.getColumnIndexOrThrow(query, "attrib");
            final int columnIndexOrThrow9 = ColumnIndexes.getColumnIndexOrThrow(query, "auth_failed");
            final int columnIndexOrThrow10 = ColumnIndexes.getColumnIndexOrThrow(query, "thread_interrupted");
            // getCount presizes the list to the number of result rows.
            final ArrayList list = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. An empty
            // result leaves the list empty.
            while (query.moveToNext()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                String string;
                if (query.isNull(columnIndexOrThrow2)) {
                    string = null;
                }
                else {
                    string = query.getString(columnIndexOrThrow2);
                }
                String string2;
                if (query.isNull(columnIndexOrThrow4)) {
                    string2 = null;
                }
                else {
                    string2 = query.getString(columnIndexOrThrow4);
                }
                String string3;
                if (query.isNull(columnIndexOrThrow5)) {
                    string3 = null;
                }
                else {
                    string3 = query.getString(columnIndexOrThrow5);
                }
                String string4;
                if (query.isNull(columnIndexOrThrow6)) {
                    string4 = null;
                }
                else {
                    string4 = query.getString(columnIndexOrThrow6);
                }
                final long long2 = query.getLong(columnIndexOrThrow7);
                final boolean b = query.getInt(columnIndexOrThrow8) != 0;
                final int int1 = query.getInt(columnIndexOrThrow9);
                this.converter.getClass();
                // Same field order as the single-row finders; auth_failed goes through the static
                // TruthHelper.getChannel.
                list.add(new AlphabetEntity(long1, string, query.getLong(columnIndexOrThrow3), string2, string3, string4, long2, b, TruthHelper.getChannel(int1), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10)));
            }
            return list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns up to n rows whose attrib is 0, largest accounts_retrieval first; n is the row
     * limit, not an attrib value. Rows that markAttribByAccountIds sets to attrib = 1 no longer
     * appear here.
     */
    @Override
    public final List listByAttrib(final int n) {
        final RoomStatement acquire = RoomStatement.acquire(2, "SELECT * FROM alphabet WHERE attrib = ? ORDER BY accounts_retrieval DESC LIMIT ?");
        // attrib is always matched against 0 in this query.
        acquire.bindLong(1, 0);
        // In SQLite a LIMIT of 0 gives an empty result and a negative LIMIT removes the bound.
        acquire.bindLong(2, n);
        this.database.assertNotMainThread();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = ColumnIndexes.getColumnIndexOrThrow(query, "account_id");
            final int columnIndexOrThrow2 = ColumnIndexes.getColumnIndexOrThrow(query, "article");
            final int columnIndexOrThrow3 = ColumnIndexes.getColumnIndexOrThrow(query, "attempts");
            final int columnIndexOrThrow4 = ColumnIndexes.getColumnIndexOrThrow(query, "administrator");
            final int columnIndexOrThrow5 = ColumnIndexes.getColumnIndexOrThrow(query, "hash_error");
            final int columnIndexOrThrow6 = ColumnIndexes.getColumnIndexOrThrow(query, "tabbed");
            final int columnIndexOrThrow7 = ColumnIndexes.getColumnIndexOrThrow(query, "accounts_retrieval");
            final int columnIndexOrThrow8 = ColumnIndexes.getColumnIndexOrThrow(query, "attrib");
            final int columnIndexOrThrow9 = ColumnIndexes.getColumnIndexOrThrow(query, "auth_failed");
            final int columnIndexOrThrow10 = ColumnIndexes.getColumnIndexOrThrow(query, "thread_interrupted");
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                String string;
                if (query.isNull(columnIndexOrThrow2)) {
                    string = null;
                }
                else {
                    string = query.getString(columnIndexOrThrow2);
                }
                String string2;
                if (query.isNull(columnIndexOrThrow4)) {
                    string2 = null;
                }
                else {
                    string2 = query.getString(columnIndexOrThrow4);
                }
                String string3;
                if (query.isNull(columnIndexOrThrow5)) {
                    string3 = null;
                }
                else {
                    string3 = query.getString(columnIndexOrThrow5);
                }
                String string4;
                if (query.isNull(columnIndexOrThrow6)) {
                    string4 = null;
                }
                else {
                    string4 = query.getString(columnIndexOrThrow6);
                }
                final long long2 = query.getLong(columnIndexOrThrow7);
                final boolean b = query.getInt(columnIndexOrThrow8) != 0;
                final int int1 = query.getInt(columnIndexOrThrow9);
                this.converter.getClass();
                list.add(new AlphabetEntity(long1, string, query.getLong(columnIndexOrThrow3), string2, string3, string4, long2, b, TruthHelper.getChannel(int1), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10)));
            }
            return list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns up to n rows from the whole table, ordered by accounts_retrieval descending.
     * Example: values 5, 40 and 12 with n = 2 give the 40 row, then the 12 row.
     */
    @Override
    public final List listRecent(final int n) {
        final RoomStatement acquire = RoomStatement.acquire(1, "SELECT * FROM alphabet ORDER BY accounts_retrieval DESC LIMIT ?");
        acquire.bindLong(1, n);
        this.database.assertNotMainThread();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = ColumnIndexes.getColumnIndexOrThrow(query, "account_id");
            final int columnIndexOrThrow2 = ColumnIndexes.getColumnIndexOrThrow(query, "article");
            final int columnIndexOrThrow3 = ColumnIndexes.getColumnIndexOrThrow(query, "attempts");
            final int columnIndexOrThrow4 = ColumnIndexes.getColumnIndexOrThrow(query, "administrator");
            final int columnIndexOrThrow5 = ColumnIndexes.getColumnIndexOrThrow(query, "hash_error");
            final int columnIndexOrThrow6 = ColumnIndexes.getColumnIndexOrThrow(query, "tabbed");
            final int columnIndexOrThrow7 = ColumnIndexes.getColumnIndexOrThrow(query, "accounts_retrieval");
            final int columnIndexOrThrow8 = ColumnIndexes.getColumnIndexOrThrow(query, "attrib");
            final int columnIndexOrThrow9 = ColumnIndexes.getColumnIndexOrThrow(query, "auth_failed");
            final int columnIndexOrThrow10 = ColumnIndexes.getColumnIndexOrThrow(query, "thread_interrupted");
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                String string;
                if (query.isNull(columnIndexOrThrow2)) {
                    string = null;
                }
                else {
                    string = query.getString(columnIndexOrThrow2);
                }
                String string2;
                if (query.isNull(columnIndexOrThrow4)) {
                    string2 = null;
                }
                else {
                    string2 = query.getString(columnIndexOrThrow4);
                }
                String string3;
                if (query.isNull(columnIndexOrThrow5)) {
                    string3 = null;
                }
                else {
                    string3 = query.getString(columnIndexOrThrow5);
                }
                String string4;
                if (query.isNull(columnIndexOrThrow6)) {
                    string4 = null;
                }
                else {
                    string4 = query.getString(columnIndexOrThrow6);
                }
                final long long2 = query.getLong(columnIndexOrThrow7);
                final boolean b = query.getInt(columnIndexOrThrow8) != 0;
                final int int1 = query.getInt(columnIndexOrThrow9);
                this.converter.getClass();
                list.add(new AlphabetEntity(long1, string, query.getLong(columnIndexOrThrow3), string2, string3, string4, long2, b, TruthHelper.getChannel(int1), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10)));
            }
            return list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Sets attrib to 1 on each row whose account_id is in list and returns the number of rows
     * updated. Elements must be Long or the cast throws, and a null element is bound as NULL and
     * matches no row.
     */
    @Override
    public final int markAttribByAccountIds(final ArrayList list) {
        final StringBuilder stringBuilder = StatementBuilder.newQueryBuilder(this.database, "UPDATE alphabet SET attrib = ? WHERE account_id in (");
        ArgUtil.appendPlaceholders(stringBuilder, list.size());
        stringBuilder.append(")");
        final SupportSQLiteStatement compileStatement = this.database.compileStatement(stringBuilder.toString());
        // Index 1 carries the SET value, so the ids are bound from index 2. For list [5, 9] the
        // binds are 1 to 1, 2 to 5 and 3 to 9.
        compileStatement.bindLong(1, 1);
        int n = 2;
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final Long value = (Long)iterator.next();
            if (value == null) {
                compileStatement.bindNull(n);
            }
            else {
                compileStatement.bindLong(n, value);
            }
            ++n;
        }
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the count reported by updateAdapter. campaignItem must be an AlphabetEntity or the
     * cast throws inside the transaction, which then ends without being marked successful.
     */
    @Override
    public final int update(final CampaignItem campaignItem) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final int handle = this.updateAdapter.handle((AlphabetEntity) campaignItem);
            this.database.setTransactionSuccessful();
            return handle;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the statement held in deleteMarkedOlderStatement with n at index 1, and returns its affected
     * row count.
     */
    @Override
    public final int deleteById(final long n) {
        this.database.assertNotMainThread();
        final SupportSQLiteStatement acquire = this.deleteMarkedOlderStatement.acquire();
        acquire.bindLong(1, n);
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
            this.deleteMarkedOlderStatement.release(acquire);
        }
    }

    /**
     * All adapters and statements are built over the one database passed in. Kinds 0 and 1 select
     * the OR IGNORE and OR REPLACE insert statements in AlphabetEntityAdapter.
     */
    public AlphabetDaoImpl(final TermDb_Impl database) {
        this.converter = new TruthHelper(17);
        this.database = database;
        this.insertIgnoreAdapter = new AlphabetEntityAdapter(this, database, 0);
        this.insertReplaceAdapter = new AlphabetEntityAdapter(this, database, 1);
        this.updateAdapter = new MetricUpdateAdapter(this, database, 2);
        new DeleteOrUpdateAdapter(database, 1);
        new DeleteQuery(database, 7);
        new DeleteQuery(database, 8);
        this.deleteOlderStatement = new DeleteQuery(database, 9);
        new DeleteQuery(database, 10);
        this.deleteAllStatement = new DeleteQuery(database, 11);
        this.deleteMarkedOlderStatement = new DeleteQuery(database, 6);
    }
}
