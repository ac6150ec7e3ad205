/*
 * Binds a CacheEntry to the nine-column INSERT used by MetricDaoImpl and supplies that INSERT's
 * SQL, choosing OR IGNORE or OR REPLACE by mode. The DAO creates one instance per mode, and its
 * insert methods pass entities to insertAndReturnId or insertAndReturnIdsList. Those methods take
 * the statement from createQuery and call bind for each entity. Both bind branches write the same
 * values; only the SQL text differs.
 */
package db.metric;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.level.Rank;

import com.dorrolix.sv.db.TermDb_Impl;

import persistence.InsertionAdapter;

import storage.entry.CacheEntry;

public final class MetricInsertAdapter extends InsertionAdapter {
    /**
     * 0 selects INSERT OR IGNORE, any other value INSERT OR REPLACE.
     */
    public final int mode;
    /**
     * Gives bind access to the DAO's converter, which bind dereferences for each entity.
     */
    public final MetricDaoImpl owner;

    public MetricInsertAdapter(MetricDaoImpl owner, TermDb_Impl termDb_Impl, int mode) {
        super(termDb_Impl, 1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Slot mapping, the same in both branches: createdAt to account_id, url to article, size
        // to attempts, filePath to handling, etag to all_tools, lastAccess to accounts_retrieval,
        // contentType to administrator, compressed to attrib, and payload.value to auth_failed.
        switch (this.mode) {
            case 0:
                CacheEntry cacheEntry = (CacheEntry) obj;
                // createdAt feeds nullif(?, 0), so a createdAt of 0 stores NULL in account_id
                // instead of 0.
                supportSQLiteStatement.bindLong(1, cacheEntry.createdAt);
                String str = cacheEntry.url;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                supportSQLiteStatement.bindLong(3, cacheEntry.size);
                String str2 = cacheEntry.filePath;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str2);
                }
                String str3 = cacheEntry.etag;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str3);
                }
                supportSQLiteStatement.bindLong(6, cacheEntry.lastAccess);
                String str4 = cacheEntry.contentType;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str4);
                }
                // Stored as 1 or 0; the DAO reads any nonzero int back as true.
                supportSQLiteStatement.bindLong(8, cacheEntry.compressed ? 1 : 0);
                MetricDaoImpl metricDaoImpl = this.owner;
                Rank rank = cacheEntry.payload;
                // Throws NullPointerException when converter is null. payload must also be
                // non-null, because its value is read directly for slot 9.
                metricDaoImpl.converter.getClass();
                supportSQLiteStatement.bindLong(9, rank.value);
                return;
            // Any mode other than 0 lands here, including the 1 the DAO passes for its replace
            // adapter.
            default:
                CacheEntry cacheEntry2 = (CacheEntry) obj;
                supportSQLiteStatement.bindLong(1, cacheEntry2.createdAt);
                String str5 = cacheEntry2.url;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str5);
                }
                supportSQLiteStatement.bindLong(3, cacheEntry2.size);
                String str6 = cacheEntry2.filePath;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str6);
                }
                String str7 = cacheEntry2.etag;
                if (str7 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str7);
                }
                supportSQLiteStatement.bindLong(6, cacheEntry2.lastAccess);
                String str8 = cacheEntry2.contentType;
                if (str8 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str8);
                }
                supportSQLiteStatement.bindLong(8, cacheEntry2.compressed ? 1 : 0);
                MetricDaoImpl metricDaoImpl2 = this.owner;
                Rank rank2 = cacheEntry2.payload;
                metricDaoImpl2.converter.getClass();
                supportSQLiteStatement.bindLong(9, rank2.value);
                return;
        }
    }

    /**
     * Both statements list the columns in the same order as the bind slots, so changing the column
     * list means renumbering the slots in bind.
     */
    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                // OR IGNORE leaves the existing row untouched on a key clash; OR REPLACE, in the
                // default branch, deletes the clashing row and inserts the new one.
                return "INSERT OR IGNORE INTO `metric` (`account_id`,`article`,`attempts`,`handling`,`all_tools`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `metric` (`account_id`,`article`,`attempts`,`handling`,`all_tools`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
    }
}
