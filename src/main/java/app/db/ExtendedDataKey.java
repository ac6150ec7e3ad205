/*
 * Shared single instance of a producer whose getKey returns the key that KeyFactory builds from
 * "extended_data".
 */
package app.db;

import fn.Producer;
import keys.KeyFactory;
import kotlin.jvm.internal.Lambda;

public final class ExtendedDataKey extends Lambda implements Producer {
	public static final ExtendedDataKey INSTANCE = new ExtendedDataKey(0);

	public ExtendedDataKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("extended_data");
	}
}
