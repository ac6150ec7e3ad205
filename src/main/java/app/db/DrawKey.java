/*
 * Shared producer whose getKey returns the key that KeyFactory builds from the name "draw".
 */
package app.db;

import fn.Producer;
import keys.KeyFactory;
import kotlin.jvm.internal.Lambda;

public final class DrawKey extends Lambda implements Producer {
	public static final DrawKey INSTANCE = new DrawKey(0);

	public DrawKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("draw");
	}
}
