package app.campaign.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import cursors.ColumnIndexes;
import app.db.statement.DeleteOrUpdateAdapter;
import app.db.statements.TeamDeleteStatement;
import app.db.EntityInsertionAdapter;
import app.dispatch.StatementBuilder;
import app.belrilor.TruthHelper;
import campaign.CampaignItem;
import app.lookup.BaseLookup;
import campaign.CampaignModel;
import androidx.room.util.DBUtil;
import cache.CacheRecord;
import persistence.DatabaseHandle;
import persistence.RoomStatement;
import query.SharedStatement;
import app.work.ArgUtil;

import com.dorrolix.sv.db.TermDb_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Room-style data access for the campaign table. Every read maps rows into CacheRecord, and every
 * write runs in its own transaction, so a throw before setTransactionSuccessful rolls it back.
 */
public final class CampaignDaoImpl extends BaseLookup {
    public final EntityInsertionAdapter insertAdapter;
    public final EntityInsertionAdapter upsertAdapter;
    public final DeleteOrUpdateAdapter updateAdapter;
    public final TeamDeleteStatement deleteAllStatement;
    public final TeamDeleteStatement deleteOlderStatement;
    public final TermDb_Impl database;
    public final TruthHelper cache;

    public CampaignDaoImpl(TermDb_Impl termDb_Impl) {
        this.cache = new TruthHelper(10);
        this.database = termDb_Impl;
        this.insertAdapter = new EntityInsertionAdapter(termDb_Impl, 4);
        this.upsertAdapter = new EntityInsertionAdapter(termDb_Impl, 5);
        new DeleteOrUpdateAdapter(termDb_Impl, 10);
        this.updateAdapter = new DeleteOrUpdateAdapter(termDb_Impl, 11);
        new TeamDeleteStatement(termDb_Impl, 18);
        new TeamDeleteStatement(termDb_Impl, 19);
        this.deleteOlderStatement = new TeamDeleteStatement(termDb_Impl, 20);
        new TeamDeleteStatement(termDb_Impl, 21);
        this.deleteAllStatement = new TeamDeleteStatement(termDb_Impl, 22);
    }

    @Override
    public final void deleteAll() {
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        SharedStatement sharedStatement = this.deleteAllStatement;
        // The statement is acquired before the transaction and released only after endTransaction,
        // so no other caller can reuse it while this delete is still open.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    @Override
    public final int deleteOlderThan(long cutoff) {
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        SharedStatement sharedStatement = this.deleteOlderStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Bound before beginTransaction. The shared statement keeps this binding until it is
        // released.
        statement.bindLong(1, cutoff);
        database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    @Override
    public final CampaignModel findClosestByArticle(String article, long target) {
        DatabaseHandle database = this.database;
        database.beginTransaction();
        try {
            CacheRecord findClosestByAttempts = findClosestByAttempts(target);
            database.setTransactionSuccessful();
            return findClosestByAttempts;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final CampaignModel findByAccountId(long accountId) {
        // IN with a single placeholder behaves the same as equality on account_id.
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM campaign WHERE account_id IN (?)");
        query.bindLong(1, accountId);
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by column name, so the mapping does not depend on the column
            // order that SELECT * returns.
            int accountIdIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int killedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "killed");
            int emissionsIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "emissions");
            int priceInfoIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "price_info");
            int modifiedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "modified");
            int activitiesIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "activities");
            int digitsIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "digits");
            int thicknessIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "thickness");
            int enabledIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "enabled");
            int fontSizeIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "font_size");
            int gradientIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "gradient");
            int inferenceIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "inference");
            int accountsRetrievalIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int reopenedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "reopened");
            CacheRecord cacheRecord = null;
            // Only the first matching row is mapped. When nothing matches, null is returned.
            if (cursor.moveToFirst()) {
                cacheRecord = new CacheRecord(
                        cursor.getLong(accountIdIndex),
                        cursor.isNull(killedIndex) ? null : cursor.getString(killedIndex),
                        cursor.isNull(emissionsIndex) ? null : cursor.getString(emissionsIndex),
                        cursor.isNull(priceInfoIndex) ? null : cursor.getString(priceInfoIndex),
                        cursor.isNull(modifiedIndex) ? null : cursor.getString(modifiedIndex),
                        cursor.isNull(activitiesIndex) ? null : cursor.getString(activitiesIndex),
                        cursor.isNull(digitsIndex) ? null : cursor.getString(digitsIndex),
                        cursor.isNull(thicknessIndex) ? null : cursor.getString(thicknessIndex),
                        cursor.getInt(enabledIndex),
                        cursor.isNull(fontSizeIndex) ? null : cursor.getString(fontSizeIndex),
                        cursor.getInt(gradientIndex) != 0,
                        cursor.getInt(inferenceIndex) != 0,
                        cursor.getLong(accountsRetrievalIndex),
                        cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex),
                        cursor.isNull(reopenedIndex) ? null : cursor.getString(reopenedIndex)
                );
            }
            return cacheRecord;
        } finally {
            // The cursor is closed and the query released even when mapping throws. Otherwise the
            // pooled statement would never return to the pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final long insertOrReplace(CampaignModel cacheRecord) {
        CacheRecord record = (CacheRecord) cacheRecord;
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            long id = this.upsertAdapter.insertAndReturnId(record);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final List listRecent(int limit) {
        // There is no ORDER BY, so which rows fill the limit is whatever order SQLite yields.
        // SQLite treats a negative LIMIT as no upper bound.
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM campaign LIMIT ?");
        query.bindLong(1, limit);
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int accountIdIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int killedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "killed");
            int emissionsIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "emissions");
            int priceInfoIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "price_info");
            int modifiedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "modified");
            int activitiesIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "activities");
            int digitsIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "digits");
            int thicknessIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "thickness");
            int enabledIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "enabled");
            int fontSizeIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "font_size");
            int gradientIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "gradient");
            int inferenceIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "inference");
            int accountsRetrievalIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int reopenedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "reopened");
            // Presized to the row count. An empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new CacheRecord(
                        cursor.getLong(accountIdIndex),
                        cursor.isNull(killedIndex) ? null : cursor.getString(killedIndex),
                        cursor.isNull(emissionsIndex) ? null : cursor.getString(emissionsIndex),
                        cursor.isNull(priceInfoIndex) ? null : cursor.getString(priceInfoIndex),
                        cursor.isNull(modifiedIndex) ? null : cursor.getString(modifiedIndex),
                        cursor.isNull(activitiesIndex) ? null : cursor.getString(activitiesIndex),
                        cursor.isNull(digitsIndex) ? null : cursor.getString(digitsIndex),
                        cursor.isNull(thicknessIndex) ? null : cursor.getString(thicknessIndex),
                        cursor.getInt(enabledIndex),
                        cursor.isNull(fontSizeIndex) ? null : cursor.getString(fontSizeIndex),
                        cursor.getInt(gradientIndex) != 0,
                        cursor.getInt(inferenceIndex) != 0,
                        cursor.getLong(accountsRetrievalIndex),
                        cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex),
                        cursor.isNull(reopenedIndex) ? null : cursor.getString(reopenedIndex)
                ));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final long insertOrIgnore(CampaignModel cacheRecord) {
        CacheRecord record = (CacheRecord) cacheRecord;
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(record);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final List insertAll(List list) {
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // All rows go in under one transaction, so either the whole list is stored or none of
            // it is.
            List<Long> ids = this.insertAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final int markAttribByAccountIds(ArrayList arrayList) {
        return 0;
    }

    @Override
    public final int deleteByAccountIds(ArrayList arrayList) {
        TermDb_Impl termDb_Impl = this.database;
        // One placeholder per list element, so the SQL text changes with the list size and is
        // compiled on every call instead of coming from a shared statement.
        StringBuilder builder = StatementBuilder.newQueryBuilder(termDb_Impl, "DELETE FROM campaign WHERE account_id IN (");
        ArgUtil.appendPlaceholders(builder, arrayList.size());
        builder.append(")");
        SupportSQLiteStatement statement = termDb_Impl.compileStatement(builder.toString());
        Iterator it = arrayList.iterator();
        // SQLite bind indexes start at 1, so the n-th element goes to index n.
        int index = 1;
        while (it.hasNext()) {
            // Every element must be a Long or null, or the cast throws before anything is deleted.
            Long l = (Long) it.next();
            // A null element is bound as NULL. It never matches under IN because comparing with
            // NULL is never true.
            if (l == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, l.longValue());
            }
            index++;
        }
        termDb_Impl.beginTransaction();
        try {
            // Returns the total number of rows removed across all ids. Ids with no row add
            // nothing.
            int executeUpdateDelete = statement.executeUpdateDelete();
            termDb_Impl.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            termDb_Impl.endTransaction();
        }
    }

    @Override
    public final int deleteById(long id) {
        return 0;
    }

    @Override
    public final List listByAttrib(int limit) {
        DatabaseHandle database = this.database;
        database.beginTransaction();
        try {
            List listRecent = listRecent(limit);
            database.setTransactionSuccessful();
            return listRecent;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final int update(CampaignItem campaignItem) {
        // The cast goes through Object because CampaignItem and CacheRecord are not in a known
        // subtype relation here. A non-CacheRecord argument throws ClassCastException.
        CacheRecord cacheRecord = (CacheRecord) (Object) campaignItem;
        DatabaseHandle database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Returns whatever count the update adapter reports, committed only if handle returns
            // normally.
            int updated = this.updateAdapter.handle(cacheRecord);
            database.setTransactionSuccessful();
            return updated;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final CacheRecord findClosestByAttempts(long retryCount) {
        // Picks the row whose accounts_retrieval is nearest to retryCount, above or below. With
        // stored values 2, 7 and 10 and retryCount 8, the distances are 6, 1 and 2, so the row
        // holding 7 is returned. Among rows at equal distance, SQLite does not fix which one comes
        // first.
        RoomStatement query = RoomStatement.acquire(1, "SELECT * FROM campaign ORDER BY ABS(accounts_retrieval - ?) ASC LIMIT 1");
        query.bindLong(1, retryCount);

        DatabaseHandle database = this.database;
        database.assertNotMainThread();

        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int accountIdIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "account_id");
            int killedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "killed");
            int emissionsIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "emissions");
            int priceInfoIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "price_info");
            int modifiedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "modified");
            int activitiesIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "activities");
            int digitsIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "digits");
            int thicknessIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "thickness");
            int enabledIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "enabled");
            int fontSizeIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "font_size");
            int gradientIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "gradient");
            int inferenceIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "inference");
            int accountsRetrievalIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int administratorIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "administrator");
            int reopenedIndex = ColumnIndexes.getColumnIndexOrThrow(cursor, "reopened");

            CacheRecord record = null;

            if (cursor.moveToFirst()) {
                record = new CacheRecord(
                        cursor.getLong(accountIdIndex),
                        cursor.isNull(killedIndex) ? null : cursor.getString(killedIndex),
                        cursor.isNull(emissionsIndex) ? null : cursor.getString(emissionsIndex),
                        cursor.isNull(priceInfoIndex) ? null : cursor.getString(priceInfoIndex),
                        cursor.isNull(modifiedIndex) ? null : cursor.getString(modifiedIndex),
                        cursor.isNull(activitiesIndex) ? null : cursor.getString(activitiesIndex),
                        cursor.isNull(digitsIndex) ? null : cursor.getString(digitsIndex),
                        cursor.isNull(thicknessIndex) ? null : cursor.getString(thicknessIndex),
                        cursor.getInt(enabledIndex),
                        cursor.isNull(fontSizeIndex) ? null : cursor.getString(fontSizeIndex),
                        cursor.getInt(gradientIndex) != 0,
                        cursor.getInt(inferenceIndex) != 0,
                        cursor.getLong(accountsRetrievalIndex),
                        cursor.isNull(administratorIndex) ? null : cursor.getString(administratorIndex),
                        cursor.isNull(reopenedIndex) ? null : cursor.getString(reopenedIndex)
                );
            }
            return record;

        } finally {
            cursor.close();
            query.release();
        }
    }
    @Override
    public final List listByArticleAndAuthFailed(int count, String article) {
        DatabaseHandle database = this.database;
        database.beginTransaction();
        try {
            List listRecent = listRecent(1);
            database.setTransactionSuccessful();
            return listRecent;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final CampaignModel findPostByArticle(int count, String article) {
        DatabaseHandle database = this.database;
        database.beginTransaction();
        try {
            CacheRecord cacheRecord = (CacheRecord) super.findPostByArticle(count, article);
            database.setTransactionSuccessful();
            return cacheRecord;
        } finally {
            database.endTransaction();
        }
    }
}
