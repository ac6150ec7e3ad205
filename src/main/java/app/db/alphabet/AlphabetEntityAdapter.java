/*
 * Supplies the INSERT text and the per-entity bindings that the DAO's two insert adapters use to
 * write AlphabetEntity rows. createQuery picks the statement from kind, and bind fills its ten
 * placeholders from one entity in column order. The DAO keeps an OR IGNORE instance and an OR
 * REPLACE instance over the same database.
 */
package app.db.alphabet;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrolix.sv.db.TermDb_Impl;

import persistence.InsertionAdapter;

import entity.AlphabetEntity;

/**
 * Binds one AlphabetEntity to the ten placeholders of the INSERT that createQuery() returns. The kind field
 * changes only the conflict clause, never the bindings.
 */
public final class AlphabetEntityAdapter extends InsertionAdapter {
    // 0 inserts with OR IGNORE, any other value with OR REPLACE
    public final int kind;
    /**
     * Owning DAO, read in bind only as dao.converter.
     */
    public final AlphabetDaoImpl dao;


    /**
     * dao and kind are set once here and read on every later bind and createQuery call.
     */
    public AlphabetEntityAdapter( final AlphabetDaoImpl dao, final TermDb_Impl database, final int kind) {
        super(database, 1);
        this.kind = kind;
        this.dao = dao;
    }

    /**
     * Bind indices follow the column list in createQuery(): account_id is 1 and thread_interrupted is 10.
     * Reordering either side alone shifts every value into the wrong column. Both branches bind
     * identically. o must be an AlphabetEntity, or the cast throws.
     */
    @Override
    public final void bind( final SupportSQLiteStatement preparedStatement, final Object o) {
        final int kind = this.kind;
        final AlphabetDaoImpl dao = this.dao;
        switch (kind) {
            default: {
                final AlphabetEntity alphabetEntity = (AlphabetEntity)o;
                // Placeholder 1 is wrapped in nullif(?, 0) in the SQL, so an accountId of 0 is
                // written as NULL and any other id as given.
                preparedStatement.bindLong(1, alphabetEntity.accountId);
                final String article = alphabetEntity.article;
                // Nullable text fields bind NULL explicitly, because the SQLite statement API
                // rejects a null passed to bindString.
                if (article == null) {
                    preparedStatement.bindNull(2);
                }
                else {
                    preparedStatement.bindString(2, article);
                }
                preparedStatement.bindLong(3, alphabetEntity.attempts);
                final String administrator = alphabetEntity.administrator;
                if (administrator == null) {
                    preparedStatement.bindNull(4);
                }
                else {
                    preparedStatement.bindString(4, administrator);
                }
                final String hashError = alphabetEntity.hashError;
                if (hashError == null) {
                    preparedStatement.bindNull(5);
                }
                else {
                    preparedStatement.bindString(5, hashError);
                }
                final String tabbed = alphabetEntity.tabbed;
                if (tabbed == null) {
                    preparedStatement.bindNull(6);
                }
                else {
                    preparedStatement.bindString(6, tabbed);
                }
                preparedStatement.bindLong(7, alphabetEntity.accountsRetrieval);
                // attrib is written as 1 or 0, and the DAO finders read any non-zero value back as
                // true.
                preparedStatement.bindLong(8, alphabetEntity.attrib ? 1L : 0L);
                dao.converter.getClass();
                // Stores the numeric value of authFailed, which the finders map back with
                // TruthHelper.getChannel, so the two must agree. A null authFailed throws at this
                // field access.
                preparedStatement.bindLong(9, alphabetEntity.authFailed.value);
                final String threadInterrupted = alphabetEntity.threadInterrupted;
                if (threadInterrupted == null) {
                    preparedStatement.bindNull(10);
                }
                else {
                    preparedStatement.bindString(10, threadInterrupted);
                }
                return;
            }
            case 0: {
                final AlphabetEntity alphabetEntity2 = (AlphabetEntity)o;
                preparedStatement.bindLong(1, alphabetEntity2.accountId);
                final String article2 = alphabetEntity2.article;
                if (article2 == null) {
                    preparedStatement.bindNull(2);
                }
                else {
                    preparedStatement.bindString(2, article2);
                }
                preparedStatement.bindLong(3, alphabetEntity2.attempts);
                final String administrator2 = alphabetEntity2.administrator;
                if (administrator2 == null) {
                    preparedStatement.bindNull(4);
                }
                else {
                    preparedStatement.bindString(4, administrator2);
                }
                final String hashError2 = alphabetEntity2.hashError;
                if (hashError2 == null) {
                    preparedStatement.bindNull(5);
                }
                else {
                    preparedStatement.bindString(5, hashError2);
                }
                final String tabbed2 = alphabetEntity2.tabbed;
                if (tabbed2 == null) {
                    preparedStatement.bindNull(6);
                }
                else {
                    preparedStatement.bindString(6, tabbed2);
                }
                preparedStatement.bindLong(7, alphabetEntity2.accountsRetrieval);
                preparedStatement.bindLong(8, alphabetEntity2.attrib ? 1L : 0L);
                dao.converter.getClass();
                preparedStatement.bindLong(9, alphabetEntity2.authFailed.value);
                final String threadInterrupted2 = alphabetEntity2.threadInterrupted;
                if (threadInterrupted2 == null) {
                    preparedStatement.bindNull(10);
                }
                else {
                    preparedStatement.bindString(10, threadInterrupted2);
                }
            }
        }
    }

    /**
     * The two statements differ only in OR IGNORE versus OR REPLACE. Their shared column order
     * fixes the bind indices used in bind.
     */
    @Override
    public final String createQuery() {
        final int kind = this.kind;
        String s = null;
        switch (kind) {
            default: {
                // OR REPLACE removes an existing row that conflicts with the new one before
                // inserting it. nullif(?, 0) turns a bound account_id of 0 into NULL; for example,
                // 0 is written as NULL and 42 as 42.
                s = "INSERT OR REPLACE INTO `alphabet` (`account_id`,`article`,`attempts`,`administrator`,`hash_error`,`tabbed`,`accounts_retrieval`,`attrib`,`auth_failed`,`thread_interrupted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
                return s;
            }
            case 0: {
                // OR IGNORE skips a row that would break a constraint and leaves the existing row
                // untouched.
                s = "INSERT OR IGNORE INTO `alphabet` (`account_id`,`article`,`attempts`,`administrator`,`hash_error`,`tabbed`,`accounts_retrieval`,`attrib`,`auth_failed`,`thread_interrupted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
                break;
            }
        }
        return s;
    }
}
