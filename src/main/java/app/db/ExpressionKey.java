/*
 * Shared single instance of a producer whose getKey returns the key that KeyFactory builds from
 * "expression".
 */
package app.db;

import fn.Producer;
import keys.KeyFactory;
import kotlin.jvm.internal.Lambda;

public final class ExpressionKey extends Lambda implements Producer {
	public static final ExpressionKey INSTANCE = new ExpressionKey(0);

	public ExpressionKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("expression");
	}
}
