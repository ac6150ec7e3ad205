/*
 * Wraps another open-helper callback and forwards every lifecycle event to it unchanged, except
 * upgrades. On an upgrade to a higher version, it first deletes all rows from each table in the
 * given set, then calls the delegate's onUpgrade. A failed delete is either skipped or rethrown
 * depending on which SQLite error class can be found.
 */
package app.db;

import android.database.sqlite.SQLiteException;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Iterator;
import java.util.Set;

import net.sqlcipher.database.SupportFactory;

import kotlin.Result;
import kotlin.text.StringsKt;

public final class TableClearingMigration extends SupportSQLiteOpenHelper.Callback {
	public final Set tables;
	public final SupportSQLiteOpenHelper.Callback delegate;

	public TableClearingMigration(Set set, SupportSQLiteOpenHelper.Callback supportSQLiteOpenHelperWrapper) {
		// The version is taken from the delegate, so this wrapper reports the same schema version
		// as the callback it wraps.
		super(supportSQLiteOpenHelperWrapper.version);
		this.tables = set;
		this.delegate = supportSQLiteOpenHelperWrapper;
	}

	@Override
	public final void onConfigure(SupportSQLiteDatabase db) {
		this.delegate.onConfigure(db);
	}

	@Override
	public final void onCorruption(SupportSQLiteDatabase supportSQLiteDatabase) {
		this.delegate.onCorruption(supportSQLiteDatabase);
	}

	@Override
	public final void onCreate(SupportSQLiteDatabase db) {
		this.delegate.onCreate(db);
	}

	@Override
	public final void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
		this.delegate.onDowngrade(db, oldVersion, newVersion);
	}

	@Override
	public final void onOpen(SupportSQLiteDatabase db) {
		this.delegate.onOpen(db);
	}

	@Override
	public final void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
		// On upgrade, empty every listed table before handing over to the delegate.
		if (newVersion > oldVersion) {
			Iterator<String> tables = this.tables.iterator();
			while (tables.hasNext()) {
				String table = tables.next();
				try {
					// A where clause of "1" matches every row, so the table is emptied but its
					// schema is kept.
					db.delete(table, "1", null);
				} catch (Throwable th) {
					// Look up SQLCipher's SQLiteException class next to SupportFactory.
					Object orNull;
					try {
						// Builds a class name by swapping "SupportFactory" for the simple name of
						// SQLiteException in the canonical name, for example
						// net.sqlcipher.database.SupportFactory becomes
						// net.sqlcipher.database.SQLiteException.
						String canonicalName = SupportFactory.class.getCanonicalName();
						orNull = canonicalName != null ? Class.forName(StringsKt.replace(canonicalName, "SupportFactory", SQLiteException.class.getSimpleName(), false)) : null;
					} catch (Throwable th2) {
						orNull = new Result.Failure(th2);
					}
					// A lookup failure is reset to null, so only a class that actually loaded
					// selects the SQLCipher branch.
					if (!(orNull instanceof Result.Failure)) {
					} else {
						orNull = null;
					}
					if (orNull != null) {
						// With SQLCipher present, only errors that name the table are ignored.
						if (StringsKt.contains(th.toString(), table, false)) {
							continue;
						} else {
							throw th;
						}
					} else if (!(th instanceof SQLiteException)) {
						throw th;
					}
				}
			}
		}
		// This runs after the clearing loop, and also when newVersion is not higher than
		// oldVersion, in which case no table is touched.
		this.delegate.onUpgrade(db, oldVersion, newVersion);
	}
}
