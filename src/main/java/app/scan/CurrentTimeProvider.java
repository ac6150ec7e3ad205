/*
 * Zero-argument function that returns the current wall-clock time in epoch milliseconds, boxed as
 * a Long, on each invoke.
 */
package app.scan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrentTimeProvider extends Lambda implements Function0 {
	public static final CurrentTimeProvider INSTANCE = new CurrentTimeProvider(0);

	public CurrentTimeProvider(int arity) {
		super(arity);
	}

	public final Object invoke() {
		return Long.valueOf(System.currentTimeMillis());
	}
}
