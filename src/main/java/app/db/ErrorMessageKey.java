/*
 * Shared single instance of a producer whose getKey returns the key that KeyFactory builds from
 * "error_message".
 */
package app.db;

import fn.Producer;
import keys.KeyFactory;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageKey extends Lambda implements Producer {
	public static final ErrorMessageKey INSTANCE = new ErrorMessageKey(0);

	public ErrorMessageKey(int i) {
		super(i);
	}

	@Override
	public final Object getKey() {
		return KeyFactory.of("error_message");
	}
}
