/*
 * Reads and writes rows of the team table in a TermDb_Impl database. Each query binds one argument
 * into a RoomStatement and runs it with DBUtil.query. It turns each row's six columns into a
 * CachedItem, passing the battery text through __postTypeConverters.parseIntList, then closes the
 * cursor and releases the statement in finally. Writes go through the insert, upsert and update
 * adapters or the pooled delete statements made in the constructor, each inside begin,
 * setTransactionSuccessful and endTransaction. Several overrides just call another method of this
 * class, or of the superclass, inside a transaction.
 */
package app.db.statements;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.statement.DeleteQuery;
import app.db.statement.DeleteOrUpdateAdapter;
import app.lookup.BaseLookup;

import com.dorrolix.sv.db.TermDb_Impl;

import persistence.RoomStatement;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.belrilor.TruthHelper;

import campaign.CampaignItem;

import app.dispatch.StatementBuilder;

import entity.CachedItem;

import campaign.CampaignModel;

import cursors.ColumnIndexes;

import app.work.ArgUtil;
import app.work.MetricUpdateAdapter;

public final class TeamDaoImpl extends BaseLookup {
    /**
     * Supplies the transactions, the main-thread check and statement compiling used throughout.
     */
    public final TermDb_Impl __db;

    /**
     * Mode 0 insert adapter; backs insertOrIgnore and insertAll, which return the ids it reports.
     */
    public final TeamInsertStatement __insertAdapterOfCachedItem;

    /**
     * Mode 1 adapter of the same class; backs insertOrReplace.
     */
    public final TeamInsertStatement __upsertAdapterOfCachedItem;

    /**
     * Used by update, whose int result is what handle returns.
     */
    public final MetricUpdateAdapter __updateAdapterOfCachedItem;

    /**
     * Pooled statement taken and given back around each deleteOlderThan call; its one placeholder
     * takes the cutoff.
     */
    public final TeamDeleteStatement deleteOlderStatement;

    /**
     * Turns the battery column's text into a list for each row read; one instance serves all three
     * queries.
     */
    public final TruthHelper __postTypeConverters = new TruthHelper(11);

    /**
     * Pooled statement for deleteAll; it binds no arguments.
     */
    public final TeamDeleteStatement deleteAllStatement;

    public TeamDaoImpl(final TermDb_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfCachedItem = new TeamInsertStatement(this, __db, 0);
        this.__upsertAdapterOfCachedItem = new TeamInsertStatement(this, __db, 1);
        // constructed but not kept
        new DeleteQuery(__db, 6);
        this.__updateAdapterOfCachedItem = new MetricUpdateAdapter(this, __db, 5);
        new DeleteOrUpdateAdapter(__db, 29);
        new TeamDeleteStatement(__db, 0);
        // Only the delete statements in modes 1 and 3 are kept, for deleteOlderThan and
        // deleteAll.
        this.deleteOlderStatement = new TeamDeleteStatement(__db, 1);
        new TeamDeleteStatement(__db, 2);
        this.deleteAllStatement = new TeamDeleteStatement(__db, 3);
    }

    @Override
    public List listByArticleAndAuthFailed(int key, String name) {
        // key and name are not used; the result is listRecent(1), so at most one row, read inside
        // this transaction.
        __db.beginTransaction();
        try {
            List _result = listRecent(1);
            // Marking success before the return lets endTransaction commit; if listRecent throws,
            // this step is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CampaignModel findPostByArticle(int key, String name) {
        __db.beginTransaction();
        try {
            // Delegates to the superclass; a non-null result that is not a CachedItem throws
            // ClassCastException here.
            CachedItem _result = (CachedItem) super.findPostByArticle(key, name);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Fails fast on the main thread, before any statement is taken from the pool.
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release follows endTransaction inside finally, so the pooled statement goes back
            // even when the delete throws.
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int deleteOlderThan(long cutoff) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = deleteOlderStatement.acquire();
        int _argIndex = 1;
        // The cutoff fills the statement's only placeholder, index 1.
        _stmt.bindLong(_argIndex, cutoff);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of rows removed, which is passed straight
            // back.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            deleteOlderStatement.release(_stmt);
        }
    }

    @Override
    public CampaignModel findClosestByArticle(String id,
            long channelId) {
        // id is not used; channelId becomes the target value for findClosestByAttempts, so the row
        // with the nearest accounts_retrieval is returned.
        __db.beginTransaction();
        try {
            CampaignModel _result = findClosestByAttempts(channelId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CampaignModel findByAccountId(long accountId) {
        // IN (?) with a single bound value acts as account_id = value; only the first matching row
        // is read.
        final String _sql = "SELECT * FROM team WHERE account_id IN (?)";
        final RoomStatement _statement = RoomStatement.acquire(1, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, so the mapping does not
            // depend on the column order SELECT * returns.
            final int _cursorIndexOfAccountId = ColumnIndexes.columnIndexOf(_cursor, "account_id");
            final int _cursorIndexOfDeadlock = ColumnIndexes.columnIndexOf(_cursor, "deadlock");
            final int _cursorIndexOfBattery = ColumnIndexes.columnIndexOf(_cursor, "battery");
            final int _cursorIndexOfConfirm = ColumnIndexes.columnIndexOf(_cursor, "confirm");
            final int _cursorIndexOfAccountsRetrieval = ColumnIndexes.columnIndexOf(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAdministrator = ColumnIndexes.columnIndexOf(_cursor, "administrator");
            final CampaignModel _result;
            // No matching row gives null rather than an exception.
            if (_cursor.moveToFirst()) {
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                final int _tmpDeadlock;
                _tmpDeadlock = _cursor.getInt(_cursorIndexOfDeadlock);
                final ArrayList _tmpBattery;
                final String _tmp;
                // A NULL battery column reaches parseIntList as null.
                if (_cursor.isNull(_cursorIndexOfBattery)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBattery);
                }
                _tmpBattery = __postTypeConverters.parseIntList(_tmp);
                final long _tmpConfirm;
                _tmpConfirm = _cursor.getLong(_cursorIndexOfConfirm);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAdministrator;
                if (_cursor.isNull(_cursorIndexOfAdministrator)) {
                    _tmpAdministrator = null;
                } else {
                    _tmpAdministrator = _cursor.getString(_cursorIndexOfAdministrator);
                }
                // Argument order must match the CachedItem constructor: account id, deadlock,
                // battery list, confirm, accounts_retrieval, administrator.
                _result = new CachedItem(_tmpAccountId,_tmpDeadlock,_tmpBattery,_tmpConfirm,_tmpAccountsRetrieval,_tmpAdministrator);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertOrReplace(CampaignModel item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Returns the row id the upsert adapter reports; the cast throws if item is not a
            // CachedItem.
            long _result = __upsertAdapterOfCachedItem.insertAndReturnId((CachedItem) item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List listRecent(int limit) {
        // With no ORDER BY, SQLite picks which rows fill the limit; in SQLite a negative limit
        // returns every row.
        final String _sql = "SELECT * FROM team LIMIT ?";
        final RoomStatement _statement = RoomStatement.acquire(1, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccountId = ColumnIndexes.columnIndexOf(_cursor, "account_id");
            final int _cursorIndexOfDeadlock = ColumnIndexes.columnIndexOf(_cursor, "deadlock");
            final int _cursorIndexOfBattery = ColumnIndexes.columnIndexOf(_cursor, "battery");
            final int _cursorIndexOfConfirm = ColumnIndexes.columnIndexOf(_cursor, "confirm");
            final int _cursorIndexOfAccountsRetrieval = ColumnIndexes.columnIndexOf(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAdministrator = ColumnIndexes.columnIndexOf(_cursor, "administrator");
            // Sized from the cursor's row count, so adding rows does not grow the list.
            final List<CampaignModel> _result = new ArrayList<CampaignModel>(_cursor.getCount());
            // The cursor starts before the first row, so every row is visited and an empty table
            // yields an empty list.
            while (_cursor.moveToNext()) {
                final CampaignModel _item;
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                final int _tmpDeadlock;
                _tmpDeadlock = _cursor.getInt(_cursorIndexOfDeadlock);
                final ArrayList _tmpBattery;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBattery)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBattery);
                }
                _tmpBattery = __postTypeConverters.parseIntList(_tmp);
                final long _tmpConfirm;
                _tmpConfirm = _cursor.getLong(_cursorIndexOfConfirm);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAdministrator;
                if (_cursor.isNull(_cursorIndexOfAdministrator)) {
                    _tmpAdministrator = null;
                } else {
                    _tmpAdministrator = _cursor.getString(_cursorIndexOfAdministrator);
                }
                _item = new CachedItem(_tmpAccountId,_tmpDeadlock,_tmpBattery,_tmpConfirm,_tmpAccountsRetrieval,_tmpAdministrator);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertOrIgnore(CampaignModel item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Mode 0 adapter; the id it reports for this one item is returned.
            long _result = __insertAdapterOfCachedItem.insertAndReturnId((CachedItem) item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List insertAll(List channel) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // All inserts share this one transaction, so an exception from any of them rolls back
            // the whole batch.
            List<Long> _result = __insertAdapterOfCachedItem.insertAndReturnIds(channel);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int markAttribByAccountIds(ArrayList channelIds) {
        return 0;
    }

    @Override
    public int deleteByAccountIds(ArrayList ids) {
        // The SQL is rebuilt on each call because the number of placeholders depends on
        // ids.size().
        final StringBuilder _stringBuilder = StatementBuilder.newQueryBuilder(__db, "DELETE FROM team WHERE account_id IN (");
        // Adds one placeholder per id; for three ids the IN list holds three placeholders.
        ArgUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        final Iterator _iterator = ids.iterator();
        while (_iterator.hasNext()) {
            // Elements must be Long or null or the cast throws; a null binds SQL NULL, which the
            // IN test never matches against a row.
            final Long _item = (Long) _iterator.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Example: ids [5, null, 9] binds 5 at index 1, NULL at 2 and 9 at 3.
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // Returns how many team rows the delete removed.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteById(long l) {
        __db.beginTransaction();
        try {
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return 0;
    }

    @Override
    public List listByAttrib(int l) {
        __db.beginTransaction();
        try {
            // The argument serves as the row limit passed to listRecent.
            List<CampaignModel> _result = listRecent(l);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(CampaignItem item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // A non-CachedItem throws ClassCastException here.
            int _result = __updateAdapterOfCachedItem.handle((CachedItem) item );
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CachedItem findClosestByAttempts(long l) {
        // Orders rows by distance from the bound value. Example: with l = 100 and rows whose
        // accounts_retrieval values are 90 and 115, the distances are 10 and 15, so the 90 row
        // comes first. SQLite picks the order among ties.
        final String _sql = "SELECT * FROM team ORDER BY ABS(accounts_retrieval - ?) ASC LIMIT 1";
        final RoomStatement _statement = RoomStatement.acquire(1, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, l);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccountId = ColumnIndexes.columnIndexOf(_cursor, "account_id");
            final int _cursorIndexOfDeadlock = ColumnIndexes.columnIndexOf(_cursor, "deadlock");
            final int _cursorIndexOfBattery = ColumnIndexes.columnIndexOf(_cursor, "battery");
            final int _cursorIndexOfConfirm = ColumnIndexes.columnIndexOf(_cursor, "confirm");
            final int _cursorIndexOfAccountsRetrieval = ColumnIndexes.columnIndexOf(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAdministrator = ColumnIndexes.columnIndexOf(_cursor, "administrator");
            final CachedItem _result;
            // An empty table gives null.
            if (_cursor.moveToFirst()) {
                final long _tmpAccountId;
                _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
                final int _tmpDeadlock;
                _tmpDeadlock = _cursor.getInt(_cursorIndexOfDeadlock);
                final ArrayList _tmpBattery;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBattery)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBattery);
                }
                _tmpBattery = __postTypeConverters.parseIntList(_tmp);
                final long _tmpConfirm;
                _tmpConfirm = _cursor.getLong(_cursorIndexOfConfirm);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAdministrator;
                if (_cursor.isNull(_cursorIndexOfAdministrator)) {
                    _tmpAdministrator = null;
                } else {
                    _tmpAdministrator = _cursor.getString(_cursorIndexOfAdministrator);
                }
                _result = new CachedItem(_tmpAccountId,_tmpDeadlock,_tmpBattery,_tmpConfirm,_tmpAccountsRetrieval,_tmpAdministrator);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
