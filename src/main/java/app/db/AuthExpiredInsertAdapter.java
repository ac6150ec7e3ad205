/*
 * Binds one AuthExpiredEntry to the eight placeholders of an insert into the auth_expired table,
 * and supplies the SQL for that insert. The variant given at construction picks the conflict rule:
 * 0 gives INSERT OR IGNORE, and any other value gives INSERT OR REPLACE. Binding is identical for
 * both variants, and columns are bound in the same order the query lists them.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrolix.sv.db.TermDb_Impl;

import app.prefetch.AuthExpiredEntry;
import persistence.InsertionAdapter;

public final class AuthExpiredInsertAdapter extends InsertionAdapter {
	public final int variant;
	public final AuthExpiredDao owner;

	public AuthExpiredInsertAdapter(AuthExpiredDao owner, TermDb_Impl database, int variant) {
		super(database, 1);
		this.variant = variant;
		this.owner = owner;
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		int i = this.variant;
		AuthExpiredDao host = this.owner;
		switch (i) {
			case 0:
			{
				AuthExpiredEntry authExpiredEntity = (AuthExpiredEntry) entity;
				// The query wraps this placeholder in nullif(?, 0), so an accountId of 0 is stored
				// as NULL rather than 0.
				statement.bindLong(1, authExpiredEntity.accountId);
				statement.bindLong(2, authExpiredEntity.starts);
				String article = authExpiredEntity.article;
				if (article == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, article);
				}
				statement.bindLong(4, authExpiredEntity.attempts);
				statement.bindLong(5, authExpiredEntity.accountsRetrieval);
				String administrator = authExpiredEntity.administrator;
				if (administrator == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, administrator);
				}
				// The boolean is stored as an integer: true becomes 1 and false becomes 0.
				statement.bindLong(7, authExpiredEntity.attrib ? 1 : 0);
				// A null host.converter throws NullPointerException before column 8 is bound.
				if (host.converter == null) {
					throw null;
				}
				// Column 8 stores the value field of authFailed, not the object itself, so a null
				// authFailed throws here.
				statement.bindLong(8, authExpiredEntity.authFailed.value);
				return;
			}
			default:
			{
				// The binding is the same as in case 0; only the SQL returned by createQuery
				// differs between variants.
				AuthExpiredEntry authExpiredEntity = (AuthExpiredEntry) entity;
				statement.bindLong(1, authExpiredEntity.accountId);
				statement.bindLong(2, authExpiredEntity.starts);
				String article = authExpiredEntity.article;
				if (article == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, article);
				}
				statement.bindLong(4, authExpiredEntity.attempts);
				statement.bindLong(5, authExpiredEntity.accountsRetrieval);
				String administrator = authExpiredEntity.administrator;
				if (administrator == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, administrator);
				}
				statement.bindLong(7, authExpiredEntity.attrib ? 1 : 0);
				if (host.converter == null) {
					throw null;
				}
				statement.bindLong(8, authExpiredEntity.authFailed.value);
				return;
			}
		}
	}

	@Override
	public final String createQuery() {
		// Both statements list the same eight columns in the order bind fills them.
		switch (this.variant) {
			case 0:
				return "INSERT OR IGNORE INTO `auth_expired` (`account_id`,`starts`,`article`,`attempts`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
			default:
				return "INSERT OR REPLACE INTO `auth_expired` (`account_id`,`starts`,`article`,`attempts`,`accounts_retrieval`,`administrator`,`attrib`,`auth_failed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
		}
	}

}
