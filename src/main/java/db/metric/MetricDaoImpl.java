/*
 * Reads and writes rows of the metric table as CacheEntry objects, mapping the nine columns to and
 * from the CacheEntry constructor. Single-row writes go through the two MetricInsertAdapter
 * instances or the update adapter. Bulk and filtered deletes use shared statements acquired from
 * DeleteQueryFactory and released afterwards. Id-list updates and deletes compile a fresh
 * statement sized to the list. Every write runs between beginTransaction and endTransaction and is
 * marked successful only after the statement returns, so a thrown exception rolls it back. Queries
 * acquire a RoomStatement, bind it, read through a cursor and release both in finally; the
 * auth_failed int is turned into an object through converter.
 */
package db.metric;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.statement.DeleteOrUpdateAdapter;

import app.db.DeleteQueryFactory;

import app.dispatch.StatementBuilder;

import app.belrilor.TruthHelper;

import app.lookup.BaseLookup;

import app.work.ArgUtil;

import app.work.MetricUpdateAdapter;

import campaign.CampaignItem;

import com.dorrolix.sv.db.TermDb_Impl;

import cursors.ColumnIndexes;

import campaign.CampaignModel;

import persistence.DatabaseHandle;

import persistence.RoomStatement;

import androidx.room.util.DBUtil;

import query.SharedStatement;

import storage.entry.CacheEntry;

import java.util.ArrayList;
import java.util.List;

public final class MetricDaoImpl extends BaseLookup {
    /**
     * Room database that every method uses to run its transactions and compile its statements; the
     * adapters and DeleteQueryFactory objects are built on this same instance.
     */
    public final TermDb_Impl database;

    /**
     * Insert-or-ignore adapter.
     */
    public final MetricInsertAdapter insertAdapter;

    /**
     * Insert-or-replace adapter.
     */
    public final MetricInsertAdapter replaceAdapter;

    /**
     * Update adapter for [updateAdapter] operations.
     */
    public final MetricUpdateAdapter updateAdapter;

    /**
     * Reusable shared statement.
     */
    public final DeleteQueryFactory deleteOlderStatement;

    /**
     * Reusable shared statement.
     */
    public final DeleteQueryFactory clearStatement;

    /**
     * Reusable shared statement.
     */
    public final DeleteQueryFactory deleteMarkedOlderStatement;

    /**
     * Used to convert database ints into logical types.
     */
    public final TruthHelper converter = new TruthHelper(17);

    /**
     * The integer given to MetricInsertAdapter picks its SQL: 0 gives INSERT OR IGNORE and 1 gives
     * INSERT OR REPLACE. The integers given to the other adapters and factories are read by their
     * own classes.
     */
    public MetricDaoImpl(TermDb_Impl database) {
        this.database = database;
        this.insertAdapter = new MetricInsertAdapter(this, database, 0);
        this.replaceAdapter = new MetricInsertAdapter(this, database, 1);
        new DeleteOrUpdateAdapter(database, 15);
        this.updateAdapter = new MetricUpdateAdapter(this, database, 8);
        new DeleteQueryFactory(database, 4);
        new DeleteQueryFactory(database, 5);
        this.deleteOlderStatement = new DeleteQueryFactory(database, 6);
        new DeleteQueryFactory(database, 7);
        this.clearStatement = new DeleteQueryFactory(database, 8);
        this.deleteMarkedOlderStatement = new DeleteQueryFactory(database, 3);
    }


    /**
     * Inserts through the REPLACE adapter, so a row that clashes on a unique key is deleted and
     * the new one written; the id returned is whatever insertAndReturnId gives back. The item must
     * be a CacheEntry, or the cast throws ClassCastException before any transaction starts.
     */
    @Override
    public long insertOrReplace(CampaignModel item) {
        CacheEntry casRecord = (CacheEntry) item;

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        // The return inside try still runs finally, so endTransaction commits only after
        // setTransactionSuccessful; if insertAndReturnId throws, the transaction ends unmarked and
        // SQLite rolls the insert back.
        database.beginTransaction();
        try {
            final var result = this.replaceAdapter.insertAndReturnId(casRecord);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts all items through the IGNORE adapter inside one transaction, so an exception
     * part-way through leaves none of them written; the id list comes straight from
     * insertAndReturnIdsList.
     */
    @Override
    public List insertAll(List items) {
        List<Long> ids;
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ids = this.insertAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return ids;
    }

    /**
     * Updates one entity through updateAdapter and returns the count its handle method reports,
     * committed in its own transaction.
     */
    @Override
    public int update(CampaignItem item) {
        // At run time the item must be a CacheEntry, or ClassCastException is thrown before the
        // transaction begins.
        CacheEntry casRecord = (CacheEntry) (Object) item;

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        int result;
        try {
            result = this.updateAdapter.handle(casRecord);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Runs the shared clearStatement with no bindings and discards the affected-row count.
     */
    @Override
    public void deleteAll() {
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        SharedStatement statement = this.clearStatement;
        // acquire hands out the shared compiled statement; release sits in finally after
        // endTransaction, so the statement goes back to the factory even when execution throws.
        SupportSQLiteStatement query = statement.acquire();
        database.beginTransaction();
        try {
            query.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(query);
        }
    }

    /**
     * Runs deleteOlderStatement with cutoff in its only slot and returns how many rows were
     * removed; the column the cutoff is compared against is fixed by the SQL inside
     * DeleteQueryFactory.
     */
    @Override
    public int deleteOlderThan(long cutoff) {
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        SharedStatement statement = this.deleteOlderStatement;
        SupportSQLiteStatement query = statement.acquire();
        query.bindLong(1, cutoff);
        database.beginTransaction();
        int result;
        try {
            result = query.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(query);
        }
        return result;
    }

    /**
     * Returns the first row whose account_id equals accountId, or null when there is none; IN (?)
     * with a single placeholder matches exactly like =.
     */
    @Override
    public CampaignModel findByAccountId(long accountId) {
        CacheEntry result = null;

        // The count passed to acquire matches the number of ? placeholders in the SQL, here one;
        // release in finally returns the statement for reuse.
        RoomStatement sql = RoomStatement.acquire(1, "SELECT * FROM metric WHERE account_id IN (?)");
        sql.bindLong(1, accountId);

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        // The cursor is requested with copying off and no cancellation signal; the finally block
        // closes it before releasing the statement.
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            // Columns are looked up by name, so the order of SELECT * does not matter; a missing
            // or renamed column makes getColumnIndexOrThrow throw before any row is read.
            int columnAccountId = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int columnArticle = ColumnIndexes.getColumnIndexOrThrow(cursor, "article");
            int columnAttempts = ColumnIndexes.getColumnIndexOrThrow(cursor, "attempts");
            int columnHandling = ColumnIndexes.getColumnIndexOrThrow(cursor, "handling");
            int columnAllTools = ColumnIndexes.getColumnIndexOrThrow(cursor, "all_tools");
            int columnAccountsRetrieval = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int columnAdministrator = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int columnAttrib = ColumnIndexes.getColumnIndexOrThrow(cursor, "attrib");
            int columnAuthFailed = ColumnIndexes.getColumnIndexOrThrow(cursor, "auth_failed");

            if (cursor.moveToFirst()) {
                // Constructor order is account_id, article, attempts, handling, all_tools,
                // accounts_retrieval, administrator, attrib, auth_failed. Nullable text columns
                // become null, and attrib becomes true for any nonzero int, so 2 gives true and 0
                // gives false.
                CacheEntry entity = new CacheEntry(cursor.getLong(columnAccountId), cursor.isNull(columnArticle) ? null : cursor.getString(columnArticle), cursor.getLong(columnAttempts), cursor.isNull(columnHandling) ? null : cursor.getString(columnHandling), cursor.isNull(columnAllTools) ? null : cursor.getString(columnAllTools), cursor.getLong(columnAccountsRetrieval), cursor.isNull(columnAdministrator) ? null : cursor.getString(columnAdministrator), (cursor.getInt(columnAttrib) != 0), this.converter.getChannel(cursor.getInt(columnAuthFailed)));
                result = entity;
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return result;
    }

    /**
     * Returns the one row whose attempts is nearest to the argument, or null on an empty table.
     * Example: rows with attempts 3, 8 and 12 and an argument of 10 give distances 7, 2 and 2; one
     * of the two rows at distance 2 is returned, and SQL does not fix which.
     */
    @Override
    public CampaignModel findClosestByAttempts(long attempts) {
        CacheEntry result = null;
        RoomStatement sql = RoomStatement.acquire(1, "SELECT * FROM metric ORDER BY ABS(attempts - ?) ASC LIMIT 1");

        sql.bindLong(1, attempts);

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            int columnAccountId = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int columnArticle = ColumnIndexes.getColumnIndexOrThrow(cursor, "article");
            int columnAttempts = ColumnIndexes.getColumnIndexOrThrow(cursor, "attempts");
            int columnHandling = ColumnIndexes.getColumnIndexOrThrow(cursor, "handling");
            int columnAllTools = ColumnIndexes.getColumnIndexOrThrow(cursor, "all_tools");
            int columnAccountsRetrieval = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int columnAdministrator = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int columnAttrib = ColumnIndexes.getColumnIndexOrThrow(cursor, "attrib");
            int columnAuthFailed = ColumnIndexes.getColumnIndexOrThrow(cursor, "auth_failed");

            if (cursor.moveToFirst()) {
                CacheEntry entity = new CacheEntry(cursor.getLong(columnAccountId), cursor.isNull(columnArticle) ? null : cursor.getString(columnArticle), cursor.getLong(columnAttempts), cursor.isNull(columnHandling) ? null : cursor.getString(columnHandling), cursor.isNull(columnAllTools) ? null : cursor.getString(columnAllTools), cursor.getLong(columnAccountsRetrieval), cursor.isNull(columnAdministrator) ? null : cursor.getString(columnAdministrator), cursor.getInt(columnAttrib) != 0, this.converter.getChannel(cursor.getInt(columnAuthFailed)));
                result = entity;
            }
        } finally {
            cursor.close();
            sql.release();
        }

        return result;
    }

    /**
     * Keeps only rows with the given article, then picks the one whose attempts is nearest to
     * relationId, using the same distance ordering as findClosestByAttempts. A null article is
     * bound as NULL, and article = NULL is never true in SQL, so that call returns null.
     */
    @Override
    public CampaignModel findClosestByArticle(String article, long relationId) {
        CacheEntry result = null;

        RoomStatement sql = RoomStatement.acquire(2, "SELECT * FROM metric WHERE article = ? ORDER BY ABS(attempts - ?) ASC LIMIT 1");

        if (article == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, article);
        }
        sql.bindLong(2, relationId);

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            int columnAccountId = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int columnArticle = ColumnIndexes.getColumnIndexOrThrow(cursor, "article");
            int columnAttempts = ColumnIndexes.getColumnIndexOrThrow(cursor, "attempts");
            int columnHandling = ColumnIndexes.getColumnIndexOrThrow(cursor, "handling");
            int columnAllTools = ColumnIndexes.getColumnIndexOrThrow(cursor, "all_tools");
            int columnAccountsRetrieval = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int columnAdministrator = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int columnAttrib = ColumnIndexes.getColumnIndexOrThrow(cursor, "attrib");
            int columnAuthFailed = ColumnIndexes.getColumnIndexOrThrow(cursor, "auth_failed");

            if (cursor.moveToFirst()) {
                CacheEntry entity = new CacheEntry(cursor.getLong(columnAccountId), cursor.isNull(columnArticle) ? null : cursor.getString(columnArticle), cursor.getLong(columnAttempts), cursor.isNull(columnHandling) ? null : cursor.getString(columnHandling), cursor.isNull(columnAllTools) ? null : cursor.getString(columnAllTools), cursor.getLong(columnAccountsRetrieval), cursor.isNull(columnAdministrator) ? null : cursor.getString(columnAdministrator), cursor.getInt(columnAttrib) != 0, this.converter.getChannel(cursor.getInt(columnAuthFailed)));
                result = entity;
            }
        } finally {
            cursor.close();
            sql.release();
        }

        return result;
    }

    /**
     * Returns up to limit rows, largest accounts_retrieval first. SQLite treats a negative LIMIT
     * as no limit, so -1 returns the whole table, while 0 returns an empty list.
     */
    @Override
    public List listRecent(int limit) {
        List result;
        RoomStatement sql = RoomStatement.acquire(1, "SELECT * FROM metric ORDER BY accounts_retrieval DESC LIMIT ?");
        sql.bindLong(1, limit);

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            int columnAccountId = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int columnArticle = ColumnIndexes.getColumnIndexOrThrow(cursor, "article");
            int columnAttempts = ColumnIndexes.getColumnIndexOrThrow(cursor, "attempts");
            int columnHandling = ColumnIndexes.getColumnIndexOrThrow(cursor, "handling");
            int columnAllTools = ColumnIndexes.getColumnIndexOrThrow(cursor, "all_tools");
            int columnAccountsRetrieval = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int columnAdministrator = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int columnAttrib = ColumnIndexes.getColumnIndexOrThrow(cursor, "attrib");
            int columnAuthFailed = ColumnIndexes.getColumnIndexOrThrow(cursor, "auth_failed");

            // getCount sizes the list to the rows the query actually produced, which LIMIT keeps
            // at or below limit.
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CacheEntry item = new CacheEntry(cursor.getLong(columnAccountId), cursor.isNull(columnArticle) ? null : cursor.getString(columnArticle), cursor.getLong(columnAttempts), cursor.isNull(columnHandling) ? null : cursor.getString(columnHandling), cursor.isNull(columnAllTools) ? null : cursor.getString(columnAllTools), cursor.getLong(columnAccountsRetrieval), cursor.isNull(columnAdministrator) ? null : cursor.getString(columnAdministrator), cursor.getInt(columnAttrib) != 0, this.converter.getChannel(cursor.getInt(columnAuthFailed)));
                result.add(item);
            }
        } finally {
            cursor.close();
            sql.release();
        }

        return result;
    }

    /**
     * Same flow as insertOrReplace, but through the IGNORE adapter, so an item that clashes with
     * an existing unique key is skipped instead of overwriting it; the id returned in that case is
     * whatever insertAndReturnId reports.
     */
    @Override
    public long insertOrIgnore(CampaignModel item) {
        CacheEntry casRecord = (CacheEntry) item;
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final var result = this.insertAdapter.insertAndReturnId(casRecord);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The attrib filter is bound to 0 in slot 1 and value fills the LIMIT in slot 2. The call
     * therefore returns up to value rows whose attrib is false, largest accounts_retrieval first.
     * Example: value 5 returns at most five rows that markAttribByAccountIds has not set.
     */
    @Override
    public List listByAttrib(int value) {
        List result;
        RoomStatement sql = RoomStatement.acquire(2, "SELECT * FROM metric WHERE attrib = ? ORDER BY accounts_retrieval DESC LIMIT ?");
        sql.bindLong(1, 0);
        sql.bindLong(2, value);

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            int columnAccountId = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int columnArticle = ColumnIndexes.getColumnIndexOrThrow(cursor, "article");
            int columnAttempts = ColumnIndexes.getColumnIndexOrThrow(cursor, "attempts");
            int columnHandling = ColumnIndexes.getColumnIndexOrThrow(cursor, "handling");
            int columnAllTools = ColumnIndexes.getColumnIndexOrThrow(cursor, "all_tools");
            int columnAccountsRetrieval = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int columnAdministrator = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int columnAttrib = ColumnIndexes.getColumnIndexOrThrow(cursor, "attrib");
            int columnAuthFailed = ColumnIndexes.getColumnIndexOrThrow(cursor, "auth_failed");

            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CacheEntry item = new CacheEntry(cursor.getLong(columnAccountId), cursor.isNull(columnArticle) ? null : cursor.getString(columnArticle), cursor.getLong(columnAttempts), cursor.isNull(columnHandling) ? null : cursor.getString(columnHandling), cursor.isNull(columnAllTools) ? null : cursor.getString(columnAllTools), cursor.getLong(columnAccountsRetrieval), cursor.isNull(columnAdministrator) ? null : cursor.getString(columnAdministrator), cursor.getInt(columnAttrib) != 0, this.converter.getChannel(cursor.getInt(columnAuthFailed)));
                result.add(item);
            }
        } finally {
            cursor.close();
            sql.release();
        }

        return result;
    }

    /**
     * Sets attrib to 1 on each row whose account_id is in ids and returns the number of rows
     * changed; those rows then drop out of listByAttrib, which looks for attrib 0.
     */
    @Override
    public int markAttribByAccountIds(ArrayList ids) {
        TermDb_Impl database = this.database;
        // The statement is built and compiled on each call because its placeholder count depends
        // on ids.size(), so it cannot come from a shared factory.
        StringBuilder builder = StatementBuilder.newQueryBuilder(database, "UPDATE metric SET attrib = ? WHERE account_id in (");

        int size = ids.size();
        ArgUtil.appendPlaceholders(builder, size);

        SupportSQLiteStatement query = database.compileStatement(builder.append(")").toString());
        // Slot 1 holds the SET value, so the ids start at slot 2. Example: ids [7, null, 9] bind 1
        // to slot 1, 7 to slot 2, NULL to slot 3 and 9 to slot 4; the NULL entry matches no row,
        // because IN never matches NULL.
        query.bindLong(1, 1);
        int itemIndex = 2;

        // Entries must be Long or null; any other element type throws ClassCastException here,
        // after the statement is compiled but before the transaction begins.
        for (Long id : (ArrayList<Long>) ids) {
            if (id == null) {
                query.bindNull(itemIndex);
            } else {
                query.bindLong(itemIndex, id.longValue());
            }
            itemIndex++;
        }

        database.beginTransaction();
        int result;
        try {
            result = query.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Deletes each row whose account_id is in ids and returns the count removed. With no SET
     * value, the ids start at slot 1; null entries are bound as NULL and delete nothing.
     */
    @Override
    public int deleteByAccountIds(ArrayList ids) {
        TermDb_Impl database = this.database;
        StringBuilder builder = StatementBuilder.newQueryBuilder(database, "DELETE FROM metric WHERE account_id IN (");

        int size = ids.size();
        ArgUtil.appendPlaceholders(builder, size);

        SupportSQLiteStatement query = database.compileStatement(builder.append(")").toString());

        int itemIndex = 1;
        for (Long id : (ArrayList<Long>) ids) {
            if (id == null) {
                query.bindNull(itemIndex);
            } else {
                query.bindLong(itemIndex, id.longValue());
            }
            itemIndex++;
        }
        database.beginTransaction();
        int result;
        try {
            result = query.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Runs the inherited BaseLookup implementation inside one transaction, so whatever it reads or
     * writes commits together, or rolls back if it throws. Its result must be a CacheEntry or null
     * for the cast to pass.
     */
    @Override
    public CampaignModel findPostByArticle(int articlePk, String article) {
        DatabaseHandle database = this.database;
        database.beginTransaction();
        try {
            CacheEntry result = (CacheEntry) super.findPostByArticle(articlePk, article);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes through deleteMarkedOlderStatement with id in slot 1, and returns the number of rows
     * removed.
     */
    @Override
    public int deleteById(long id) {
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        SharedStatement statement = this.deleteMarkedOlderStatement;
        SupportSQLiteStatement query = statement.acquire();
        query.bindLong(1, id);
        database.beginTransaction();
        int result;
        try {
            result = query.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(query);
        }
        return result;
    }

    /**
     * The string argument fills the article slot and value fills the auth_failed slot, with LIMIT
     * fixed at 1. The list therefore holds at most one row: the one with the largest
     * accounts_retrieval among rows with that article and that stored auth_failed int. A null
     * string binds NULL and yields an empty list.
     */
    @Override
    public List listByArticleAndAuthFailed(int value, String authFailed) {
        List result;
        RoomStatement sql = RoomStatement.acquire(3, "SELECT * FROM metric WHERE article = ? AND auth_failed = ? ORDER BY accounts_retrieval DESC LIMIT ?");

        if (authFailed == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, authFailed);
        }
        sql.bindLong(2, value);
        sql.bindLong(3, 1);

        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            int columnAccountId = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int columnArticle = ColumnIndexes.getColumnIndexOrThrow(cursor, "article");
            int columnAttempts = ColumnIndexes.getColumnIndexOrThrow(cursor, "attempts");
            int columnHandling = ColumnIndexes.getColumnIndexOrThrow(cursor, "handling");
            int columnAllTools = ColumnIndexes.getColumnIndexOrThrow(cursor, "all_tools");
            int columnAccountsRetrieval = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int columnAdministrator = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int columnAttrib = ColumnIndexes.getColumnIndexOrThrow(cursor, "attrib");
            int columnAuthFailed = ColumnIndexes.getColumnIndexOrThrow(cursor, "auth_failed");

            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                CacheEntry item = new CacheEntry(cursor.getLong(columnAccountId), cursor.isNull(columnArticle) ? null : cursor.getString(columnArticle), cursor.getLong(columnAttempts), cursor.isNull(columnHandling) ? null : cursor.getString(columnHandling), cursor.isNull(columnAllTools) ? null : cursor.getString(columnAllTools), cursor.getLong(columnAccountsRetrieval), cursor.isNull(columnAdministrator) ? null : cursor.getString(columnAdministrator), cursor.getInt(columnAttrib) != 0, this.converter.getChannel(cursor.getInt(columnAuthFailed)));
                result.add(item);
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return result;
    }
}
