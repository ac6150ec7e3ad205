/*
 * Shared instance that passes 1 as both startVersion and endVersion to its u0_2 superclass.
 */
package app.db;

import androidx.fragment.app.u0_2;

public final class IdentityMigration extends u0_2 {
	public static final IdentityMigration INSTANCE = new IdentityMigration(1, 1);

	public IdentityMigration(int startVersion, int endVersion) {
		super(startVersion, endVersion);
	}
}
