package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stands for SQLCipher's SupportFactory, whose native library runs on Android only. It hands the
 * configuration on to the framework SQLite helper, so the database is opened unencrypted; the
 * passphrase is kept but not applied.
 */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    public final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
