/*
 * Shared single instance of a producer whose getKey returns the key that KeyFactory builds from
 * "electronic".
 */
package app.db;

import fn.Producer;
import keys.KeyFactory;
import kotlin.jvm.internal.Lambda;

public final class ElectronicKey extends Lambda implements Producer {
	public static final ElectronicKey INSTANCE = new ElectronicKey(0);

	public ElectronicKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("electronic");
	}
}
