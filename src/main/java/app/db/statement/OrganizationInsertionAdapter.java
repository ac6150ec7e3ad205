/*
 * Writes a DescriptionRecord as one row of the organizations table. The superclass gets the
 * database, sql() supplies an INSERT with ten placeholders, and bind() fills them by position from
 * the record's fields. Both bind branches are identical, so the variant chosen at construction
 * only changes how a key conflict is handled.
 */
package app.db.statement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrolix.sv.db.TermDb_Impl;

import app.db.description.DescriptionRecord;

import entity.InsertionAdapter;

public final class OrganizationInsertionAdapter
    extends InsertionAdapter {
    /**
     * Both converters are dereferenced in bind(), so a null converter makes the bind fail with a
     * NullPointerException.
     */
    public final OrganizationDao converters;
    /**
     * Zero selects INSERT OR IGNORE; every other value selects INSERT OR REPLACE.
     */
    public final int variant;

    public OrganizationInsertionAdapter(OrganizationDao dao, TermDb_Impl database, int index) {
        super(database, 1);
        variant = index;
        converters = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement stm, Object item) {
        switch (variant) {
            case 0:
                {
                    // The item must be a DescriptionRecord; any other type makes the cast throw
                    // ClassCastException before anything is bound.
                    DescriptionRecord record = (DescriptionRecord) item;
                    // Goes into account_id through nullif(?, 0), so an id of 0 is stored as NULL
                    // rather than 0.
                    stm.bindLong(1, record.id);
                    // Nullable text is bound with bindNull instead of bindString; title, subject
                    // and note fill enforced, article and administrator.
                    if (record.title == null) {
                        stm.bindNull(2);
                    } else {
                        stm.bindString(2, record.title);
                    }
                    if (record.subject == null) {
                        stm.bindNull(3);
                    } else {
                        stm.bindString(3, record.subject);
                    }
                    stm.bindLong(4, record.startTime);
                    stm.bindLong(5, record.endTime);
                    if (record.note == null) {
                        stm.bindNull(6);
                    } else {
                        stm.bindString(6, record.note);
                    }
                    // The boolean is stored as an integer in attrib: true binds 1, false binds 0.
                    stm.bindLong(7, (long) (record.enabled ? 1 : 0));
                    // null check on the converter
                    converters.authConverter.getClass();
                    // The schedule and settings values are read straight from the record and fill
                    // auth_failed and heap; a null schedule or settings throws here.
                    stm.bindLong(8, record.schedule.value);
                    converters.heapConverter.getClass();
                    stm.bindLong(9, record.settings.value);
                    stm.bindLong(10, record.priority);
                    return;
                }
            // Binds exactly as variant 0 does, so a record produces the same parameters whichever
            // SQL text is in use.
            default:
                {
                    DescriptionRecord record = (DescriptionRecord) item;
                    stm.bindLong(1, record.id);
                    if (record.title == null) {
                        stm.bindNull(2);
                    } else {
                        stm.bindString(2, record.title);
                    }
                    if (record.subject == null) {
                        stm.bindNull(3);
                    } else {
                        stm.bindString(3, record.subject);
                    }
                    stm.bindLong(4, record.startTime);
                    stm.bindLong(5, record.endTime);
                    if (record.note == null) {
                        stm.bindNull(6);
                    } else {
                        stm.bindString(6, record.note);
                    }
                    stm.bindLong(7, (long) (record.enabled ? 1 : 0));
                    // null check on the converter
                    converters.authConverter.getClass();
                    stm.bindLong(8, record.schedule.value);
                    converters.heapConverter.getClass();
                    stm.bindLong(9, record.settings.value);
                    stm.bindLong(10, record.priority);
                    return;
                }
        }
    }

    @Override
    public final String sql() {
        switch (variant) {
            // On a uniqueness conflict SQLite skips the new row and keeps the existing one.
            case 0:
                return "INSERT OR IGNORE INTO `organizations` (`account_id`,`enforced`,`article`,`attempts`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`,`heap`,`manual`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            // On a conflict SQLite deletes the existing row and inserts this one.
            default:
                return "INSERT OR REPLACE INTO `organizations` (`account_id`,`enforced`,`article`,`attempts`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`,`heap`,`manual`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
        }
    }
}
