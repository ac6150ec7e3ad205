package app.db2;

import android.database.sqlite.SQLiteException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Iterator;
import java.util.Set;

import net.sqlcipher.database.SupportFactory;

import androidx.fragment.app.u0_2;
import kotlin.Result;
import sqlite.DatabaseWrapper;
import text.StringOps;

/**
 * Forwards every callback to the wrapped helper. The only added step is that an upgrade first
 * empties each listed table.
 */
public final class TableClearingMigration extends u0_2 {
	public final Set tables;
	public final u0_2 delegate;

	public TableClearingMigration(Set set, u0_2 supportSQLiteOpenHelperWrapper) {
		super(supportSQLiteOpenHelperWrapper.a);
		this.tables = set;
		this.delegate = supportSQLiteOpenHelperWrapper;
	}

	@Override
	public final void d(SupportSQLiteDatabase db) {
		this.delegate.d(db);
	}

	@Override
	public final void e(DatabaseWrapper supportSQLiteDatabase) {
		this.delegate.e(supportSQLiteDatabase);
	}

	@Override
	public final void g(SupportSQLiteDatabase db) {
		this.delegate.g(db);
	}

	@Override
	public final void h(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
		this.delegate.h(db, oldVersion, newVersion);
	}

	@Override
	public final void i(SupportSQLiteDatabase db) {
		this.delegate.i(db);
	}

	@Override
	public final void l(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
		// On upgrade, empty every listed table before handing over to the delegate.
		if (newVersion > oldVersion) {
			Iterator<String> tables = this.tables.iterator();
			while (tables.hasNext()) {
				String table = tables.next();
				try {
					// The where-clause "1" matches every row, so the table is emptied but not
					// dropped.
					db.delete(table, "1", null);
				} catch (Throwable th) {
					// Look up SQLCipher's SQLiteException class next to SupportFactory.
					Object orNull;
					try {
						String canonicalName = SupportFactory.class.getCanonicalName();
						orNull = canonicalName != null ? Class.forName(StringOps.replace(canonicalName, "SupportFactory", SQLiteException.class.getSimpleName())) : null;
					} catch (Throwable th2) {
						orNull = new Result.Failure(th2);
					}
					// If the class lookup failed, orNull is reset to null and control falls
					// through to the plain SQLiteException check.
					if (!(orNull instanceof Result.Failure)) {
					} else {
						orNull = null;
					}
					if (orNull != null) {
						// With SQLCipher present, only errors that name the table are ignored.
						if (StringOps.contains(th.toString(), table, false)) {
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
		// Runs after all tables are cleared. It also runs, with no clearing, on a downgrade or an
		// equal version.
		this.delegate.l(db, oldVersion, newVersion);
	}
}
