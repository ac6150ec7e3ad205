/*
 * Reads and writes rows of the ancestor table as AncestorEntry objects. Row reads build a
 * RoomStatement from SQL text, query through DBUtil, map columns by name, and close the cursor and
 * release the statement in finally. Every write first asserts it is off the main thread. It then
 * runs inside a transaction that is marked successful only after the statement returns, with
 * shared statements acquired before and released after. The article-keyed overrides wrap another
 * lookup in a transaction. attrib links writes and reads: markAttribByAccountIds sets it to 1, and
 * listByAttrib returns only rows where it is 0.
 */
package app.store;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrolix.sv.db.TermDb;

import app.db.statement.DeleteOrUpdateAdapter;

import app.db.EntityInsertionAdapter;

import persistence.RoomStatement;

import app.lookup.BaseLookup;

import level.SharedStatement;

import app.work.ArgUtil;

import androidx.room.util.DBUtil;

import cursors.ColumnIndexes;

import campaign.CampaignModel;

import campaign.CampaignItem;

import entry.AncestorEntry;

import java.util.ArrayList;
import java.util.List;

public final class AncestorDao extends BaseLookup {

    /**
     * Shared by every method for transactions, queries, main-thread checks and compiling the
     * list-sized statements.
     */
    public final TermDb database;
    /**
     * Used by insertOrIgnore and insertAll. It is built with code 2 and upsertHelper with 3, so
     * the two differ only through that code.
     */
    public final EntityInsertionAdapter insertHelper;
    /**
     * Used only by insertOrReplace.
     */
    public final EntityInsertionAdapter upsertHelper;
    /**
     * Runs the single-row write in update; the int from its handle call is the count that method
     * returns.
     */
    public final DeleteOrUpdateAdapter updateHelper;
    /**
     * A SharedStatement hands out a compiled statement with acquire and takes it back with
     * release, so repeated calls reuse it instead of compiling again. A caller must release what
     * it acquired.
     */
    public final SharedStatement deleteAllStatement;
    public final SharedStatement deleteByIdStatement;
    public final SharedStatement deleteOlderStatement;
    public final SharedStatement deleteMarkedOlderStatement;

    /**
     * Each helper gets the same database and its own number, and that number is all that sets the
     * helpers apart here.
     */
    public AncestorDao(TermDb database) {
        this.database = database;
        this.insertHelper = new EntityInsertionAdapter(database, 2);
        this.upsertHelper = new EntityInsertionAdapter(database, 3);
        new DeleteOrUpdateAdapter(database, 8);
        this.updateHelper = new DeleteOrUpdateAdapter(database, 9);
        new SharedStatement(database, 13);
        new SharedStatement(database, 14);
        this.deleteOlderStatement = new SharedStatement(database, 15);
        new SharedStatement(database, 16);
        this.deleteAllStatement = new SharedStatement(database, 17);
        this.deleteByIdStatement = new SharedStatement(database, 5);
        this.deleteMarkedOlderStatement = new SharedStatement(database, 12);
    }

    @Override
    public final List listByArticleAndAuthFailed(int count, String key) {
        TermDb db = this.database;
        db.beginTransaction();
        try {
            List result = listRecent(1);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final CampaignModel findPostByArticle(int count, String key) {
        TermDb db = this.database;
        db.beginTransaction();
        try {
            AncestorEntry result = (AncestorEntry) super.findPostByArticle(count, key);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void deleteAll() {
        TermDb db = this.database;
        db.assertNotMainThread();
        SharedStatement holder = this.deleteAllStatement;
        SupportSQLiteStatement statement = holder.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            holder.release(statement);
        }
    }

    @Override
    public final int deleteOlderThan(long cutoff) {
        TermDb db = this.database;
        db.assertNotMainThread();
        SharedStatement holder = this.deleteOlderStatement;
        SupportSQLiteStatement statement = holder.acquire();
        // Binding happens before the transaction opens; the index is 1-based, as SQLite parameters
        // are.
        statement.bindLong(1, cutoff);
        db.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
            holder.release(statement);
        }
    }

    @Override
    public final CampaignModel findClosestByArticle(String key, long attempts) {
        TermDb db = this.database;
        db.beginTransaction();
        try {
            AncestorEntry result = findClosestByAttempts(attempts);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final CampaignModel findByAccountId(long id) {
        boolean attrib;
        RoomStatement statement = RoomStatement.acquire(1, "SELECT * FROM ancestor WHERE account_id IN (?)");
        statement.bindLong(1, id);
        TermDb db = this.database;
        db.assertNotMainThread();
        // false asks DBUtil for the cursor as is rather than a copy, and null passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Columns are found by name, so the mapping holds whatever column order SELECT *
            // yields.
            int colAccountId = ColumnIndexes.columnIndex(cursor, "account_id");
            int colAcquire = ColumnIndexes.columnIndex(cursor, "acquire");
            int colApplied = ColumnIndexes.columnIndex(cursor, "applied");
            int colArrangement = ColumnIndexes.columnIndex(cursor, "arrangement");
            int colDecoder = ColumnIndexes.columnIndex(cursor, "decoder");
            int colFocused = ColumnIndexes.columnIndex(cursor, "focused");
            int colHideStatusBar = ColumnIndexes.columnIndex(cursor, "hide_status_bar");
            int colMaskedAdobeId = ColumnIndexes.columnIndex(cursor, "masked_adobe_id");
            int colMember = ColumnIndexes.columnIndex(cursor, "member");
            int colMonitor = ColumnIndexes.columnIndex(cursor, "monitor");
            int colPath = ColumnIndexes.columnIndex(cursor, "path");
            int colAttrib = ColumnIndexes.columnIndex(cursor, "attrib");
            int colAdministrator = ColumnIndexes.columnIndex(cursor, "administrator");
            AncestorEntry result = null;
            // moveToFirst fails on an empty result, leaving result null.
            if (cursor.moveToFirst()) {
                long aBytesSent = cursor.getLong(colAccountId);
                long aFlowRate = cursor.getLong(colAcquire);
                long aEventTime = cursor.getLong(colApplied);
                double aQuality = cursor.getDouble(colArrangement);
                double aEventFrame = cursor.getDouble(colDecoder);
                // Nullable columns are tested with isNull first, so SQL NULL becomes Java null
                // instead of the 0 or 0.0 a getter would give. The first five columns are read as
                // primitives and cannot carry null.
                String aBirthTime = cursor.isNull(colFocused) ? null : cursor.getString(colFocused);
                Double aLoadLatencyMS = cursor.isNull(colHideStatusBar) ? null : Double.valueOf(cursor.getDouble(colHideStatusBar));
                Float aReaderName = cursor.isNull(colMaskedAdobeId) ? null : Float.valueOf(cursor.getFloat(colMaskedAdobeId));
                Float aDuration = cursor.isNull(colMember) ? null : Float.valueOf(cursor.getFloat(colMember));
                Float aDiskBytesReadRate = cursor.isNull(colMonitor) ? null : Float.valueOf(cursor.getFloat(colMonitor));
                Float aStallDuration = cursor.isNull(colPath) ? null : Float.valueOf(cursor.getFloat(colPath));
                // attrib is stored as an integer: 0 reads as false, and any other value, such as
                // the 1 set by markAttribByAccountIds, reads as true.
                attrib = cursor.getInt(colAttrib) != 0;
                String aApplyHash = cursor.isNull(colAdministrator) ? null : cursor.getString(colAdministrator);
                // Arguments follow column order from account_id through administrator. The local
                // names do not match the columns, so keep this order when editing.
                result = new AncestorEntry(aBytesSent, aFlowRate, aEventTime, aQuality, aEventFrame, aBirthTime, aLoadLatencyMS, aReaderName, aDuration, aDiskBytesReadRate, aStallDuration, attrib, aApplyHash);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the statement in finally frees both even if mapping
            // throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final AncestorEntry findClosestByAttempts(long attempts) {
        boolean attrib;
        RoomStatement statement = RoomStatement.acquire(1, "SELECT * FROM ancestor ORDER BY ABS(applied - ?) ASC LIMIT 1");
        statement.bindLong(1, attempts);
        TermDb db = this.database;
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            int colAccountId = ColumnIndexes.columnIndex(cursor, "account_id");
            int colAcquire = ColumnIndexes.columnIndex(cursor, "acquire");
            int colApplied = ColumnIndexes.columnIndex(cursor, "applied");
            int colArrangement = ColumnIndexes.columnIndex(cursor, "arrangement");
            int colDecoder = ColumnIndexes.columnIndex(cursor, "decoder");
            int colFocused = ColumnIndexes.columnIndex(cursor, "focused");
            int colHideStatusBar = ColumnIndexes.columnIndex(cursor, "hide_status_bar");
            int colMaskedAdobeId = ColumnIndexes.columnIndex(cursor, "masked_adobe_id");
            int colMember = ColumnIndexes.columnIndex(cursor, "member");
            int colMonitor = ColumnIndexes.columnIndex(cursor, "monitor");
            int colPath = ColumnIndexes.columnIndex(cursor, "path");
            int colAttrib = ColumnIndexes.columnIndex(cursor, "attrib");
            int colAdministrator = ColumnIndexes.columnIndex(cursor, "administrator");
            AncestorEntry result = null;
            // Same mapping as findByAccountId: isNull guards the nullable columns, and any nonzero
            // attrib is true.
            if (cursor.moveToFirst()) {
                long accountId = cursor.getLong(colAccountId);
                long acquire = cursor.getLong(colAcquire);
                long applied = cursor.getLong(colApplied);
                double arrangement = cursor.getDouble(colArrangement);
                double decoder = cursor.getDouble(colDecoder);
                String focused = cursor.isNull(colFocused) ? null : cursor.getString(colFocused);
                Double hideStatusBar = cursor.isNull(colHideStatusBar) ? null : Double.valueOf(cursor.getDouble(colHideStatusBar));
                Float maskedAdobeId = cursor.isNull(colMaskedAdobeId) ? null : Float.valueOf(cursor.getFloat(colMaskedAdobeId));
                Float member = cursor.isNull(colMember) ? null : Float.valueOf(cursor.getFloat(colMember));
                Float monitor = cursor.isNull(colMonitor) ? null : Float.valueOf(cursor.getFloat(colMonitor));
                Float path = cursor.isNull(colPath) ? null : Float.valueOf(cursor.getFloat(colPath));
                attrib = cursor.getInt(colAttrib) != 0;
                String administrator = cursor.isNull(colAdministrator) ? null : cursor.getString(colAdministrator);
                result = new AncestorEntry(accountId, acquire, applied, arrangement, decoder, focused, hideStatusBar, maskedAdobeId, member, monitor, path, attrib, administrator);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final int markAttribByAccountIds(ArrayList accountIds) {
        TermDb db = this.database;
        db.assertNotMainThread();
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ancestor SET attrib = ? WHERE account_id in (");
        // One placeholder per list element, in list order, matching the binding loop below.
        ArgUtil.appendPlaceholders(sb, accountIds.size());
        sb.append(")");
        // Compiled on each call because its text depends on the list size, so it is not held in a
        // SharedStatement.
        SupportSQLiteStatement statement = db.compileStatement(sb.toString());
        statement.bindLong(1, 1);
        int index = 2;
        for (Long id : (ArrayList<Long>) accountIds) {
            // A null id binds SQL NULL, and IN never matches NULL, so null elements change no row.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        // All parameters are bound before the transaction opens; only the execute runs inside it.
        db.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int deleteByAccountIds(ArrayList accountIds) {
        TermDb db = this.database;
        db.assertNotMainThread();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ancestor WHERE account_id IN (");
        ArgUtil.appendPlaceholders(sb, accountIds.size());
        sb.append(")");
        SupportSQLiteStatement statement = db.compileStatement(sb.toString());
        int index = 1;
        for (Long id : (ArrayList<Long>) accountIds) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        db.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int deleteById(long value) {
        TermDb db = this.database;
        db.assertNotMainThread();
        SharedStatement holder = this.deleteByIdStatement;
        SupportSQLiteStatement statement = holder.acquire();
        statement.bindLong(1, value);
        db.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
            holder.release(statement);
        }
    }

    @Override
    public final long insertOrIgnore(CampaignModel entity) {
        AncestorEntry typedEntity = (AncestorEntry) entity;
        TermDb db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            long result = this.insertHelper.insertAndReturnId(typedEntity);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final long insertOrReplace(CampaignModel entity) {
        AncestorEntry typedEntity = (AncestorEntry) entity;
        TermDb db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            long result = this.upsertHelper.insertAndReturnId(typedEntity);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int update(CampaignItem entity) {
        AncestorEntry typedEntity = (AncestorEntry) entity;
        TermDb db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            int result = this.updateHelper.handle(typedEntity);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final List listByAttrib(int count) {
        RoomStatement statement = RoomStatement.acquire(2, "SELECT * FROM ancestor WHERE attrib = ? ORDER BY applied DESC LIMIT ?");
        // The 0 is bound as a parameter, not written into the SQL, so only rows not yet marked
        // match.
        statement.bindLong(1, 0);
        statement.bindLong(2, count);
        TermDb db = this.database;
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            int colAccountId = ColumnIndexes.columnIndex(cursor, "account_id");
            int colAcquire = ColumnIndexes.columnIndex(cursor, "acquire");
            int colApplied = ColumnIndexes.columnIndex(cursor, "applied");
            int colArrangement = ColumnIndexes.columnIndex(cursor, "arrangement");
            int colDecoder = ColumnIndexes.columnIndex(cursor, "decoder");
            int colFocused = ColumnIndexes.columnIndex(cursor, "focused");
            int colHideStatusBar = ColumnIndexes.columnIndex(cursor, "hide_status_bar");
            int colMaskedAdobeId = ColumnIndexes.columnIndex(cursor, "masked_adobe_id");
            int colMember = ColumnIndexes.columnIndex(cursor, "member");
            int colMonitor = ColumnIndexes.columnIndex(cursor, "monitor");
            int colPath = ColumnIndexes.columnIndex(cursor, "path");
            int colAttrib = ColumnIndexes.columnIndex(cursor, "attrib");
            int colAdministrator = ColumnIndexes.columnIndex(cursor, "administrator");
            // getCount sizes the list up front to the number of rows.
            ArrayList result = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, and an
            // empty result leaves an empty list.
            while (cursor.moveToNext()) {
                long aBytesSent = cursor.getLong(colAccountId);
                long aFlowRate = cursor.getLong(colAcquire);
                long aEventTime = cursor.getLong(colApplied);
                double aQuality = cursor.getDouble(colArrangement);
                double aEventFrame = cursor.getDouble(colDecoder);
                String aBirthTime = cursor.isNull(colFocused) ? null : cursor.getString(colFocused);
                Double aLoadLatencyMS = cursor.isNull(colHideStatusBar) ? null : Double.valueOf(cursor.getDouble(colHideStatusBar));
                Float aReaderName = cursor.isNull(colMaskedAdobeId) ? null : Float.valueOf(cursor.getFloat(colMaskedAdobeId));
                Float aDuration = cursor.isNull(colMember) ? null : Float.valueOf(cursor.getFloat(colMember));
                Float aDiskBytesReadRate = cursor.isNull(colMonitor) ? null : Float.valueOf(cursor.getFloat(colMonitor));
                Float aStallDuration = cursor.isNull(colPath) ? null : Float.valueOf(cursor.getFloat(colPath));
                boolean aOrientation = cursor.getInt(colAttrib) != 0;
                String aApplyHash = cursor.isNull(colAdministrator) ? null : cursor.getString(colAdministrator);
                result.add(new AncestorEntry(aBytesSent, aFlowRate, aEventTime, aQuality, aEventFrame, aBirthTime, aLoadLatencyMS, aReaderName, aDuration, aDiskBytesReadRate, aStallDuration, aOrientation, aApplyHash));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final List listRecent(int count) {
        // Returns up to count rows. The SQL has no ORDER BY, so which rows come back is left to
        // SQLite.
        RoomStatement statement = RoomStatement.acquire(1, "SELECT * FROM ancestor LIMIT ?");
        statement.bindLong(1, count);
        TermDb db = this.database;
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            int colAccountId = ColumnIndexes.columnIndex(cursor, "account_id");
            int colAcquire = ColumnIndexes.columnIndex(cursor, "acquire");
            int colApplied = ColumnIndexes.columnIndex(cursor, "applied");
            int colArrangement = ColumnIndexes.columnIndex(cursor, "arrangement");
            int colDecoder = ColumnIndexes.columnIndex(cursor, "decoder");
            int colFocused = ColumnIndexes.columnIndex(cursor, "focused");
            int colHideStatusBar = ColumnIndexes.columnIndex(cursor, "hide_status_bar");
            int colMaskedAdobeId = ColumnIndexes.columnIndex(cursor, "masked_adobe_id");
            int colMember = ColumnIndexes.columnIndex(cursor, "member");
            int colMonitor = ColumnIndexes.columnIndex(cursor, "monitor");
            int colPath = ColumnIndexes.columnIndex(cursor, "path");
            int colAttrib = ColumnIndexes.columnIndex(cursor, "attrib");
            int colAdministrator = ColumnIndexes.columnIndex(cursor, "administrator");
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long aBytesSent = cursor.getLong(colAccountId);
                long aFlowRate = cursor.getLong(colAcquire);
                long aEventTime = cursor.getLong(colApplied);
                double aQuality = cursor.getDouble(colArrangement);
                double aEventFrame = cursor.getDouble(colDecoder);
                String aBirthTime = cursor.isNull(colFocused) ? null : cursor.getString(colFocused);
                Double aLoadLatencyMS = cursor.isNull(colHideStatusBar) ? null : Double.valueOf(cursor.getDouble(colHideStatusBar));
                Float aReaderName = cursor.isNull(colMaskedAdobeId) ? null : Float.valueOf(cursor.getFloat(colMaskedAdobeId));
                Float aDuration = cursor.isNull(colMember) ? null : Float.valueOf(cursor.getFloat(colMember));
                Float aDiskBytesReadRate = cursor.isNull(colMonitor) ? null : Float.valueOf(cursor.getFloat(colMonitor));
                Float aStallDuration = cursor.isNull(colPath) ? null : Float.valueOf(cursor.getFloat(colPath));
                boolean aOrientation = cursor.getInt(colAttrib) != 0;
                String aApplyHash = cursor.isNull(colAdministrator) ? null : cursor.getString(colAdministrator);
                result.add(new AncestorEntry(aBytesSent, aFlowRate, aEventTime, aQuality, aEventFrame, aBirthTime, aLoadLatencyMS, aReaderName, aDuration, aDiskBytesReadRate, aStallDuration, aOrientation, aApplyHash));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final List insertAll(List items) {
        TermDb db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            List<Long> result = this.insertHelper.insertAndReturnIds(items);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

}
