/*
 * Shared producer whose getKey returns the key that KeyFactory builds from the name "dump".
 */
package app.db;

import fn.Producer;
import keys.KeyFactory;
import kotlin.jvm.internal.Lambda;

public final class DumpKey extends Lambda implements Producer {
	public static final DumpKey INSTANCE = new DumpKey(0);

	public DumpKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("dump");
	}
}
