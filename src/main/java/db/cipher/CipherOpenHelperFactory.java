package db.cipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.TableClearingMigration;

import app.util.CoreUtils;

import net.sqlcipher.database.SupportFactory;

/**
 * Wraps a {@link SupportFactory}: the configuration's callback is wrapped together with the
 * app's table names before the configuration is handed to the SQLCipher factory.
 */
public final class CipherOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public final SupportFactory factory;

    public CipherOpenHelperFactory(SupportFactory factory) {
        this.factory = factory;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {

        // Wrap the callback together with the names of the app's tables
        TableClearingMigration callback = new TableClearingMigration(CoreUtils.setOf(new String[]{"ancestor", "campaign", "pages", "dataset", "organizations", "metric", "symbol", "floor", "alphabet", "posts", "description", "auth_expired", "containers", "lecture", "team"}), configuration.callback);

        // This check runs before anything is handed to SQLCipher. A configuration that asks for
        // the no-backup directory with a null or empty name fails here with
        // IllegalArgumentException.
        if (configuration.useNoBackupDirectory && (configuration.name == null || configuration.name.length() == 0)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }

        // Only the callback is replaced. Context, name, the no-backup flag and the
        // data-loss-on-recovery flag pass through unchanged.
        SupportSQLiteOpenHelper.Configuration wrappedConfiguration = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);

        return this.factory.create(wrappedConfiguration);
    }

}
