/*
 * Predicate over a Throwable that returns true only for SecurityException or its subclasses. A
 * null argument gives false.
 */
package app.scan;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SecurityExceptionFilter extends Lambda implements Function1 {
	public static final SecurityExceptionFilter INSTANCE = new SecurityExceptionFilter(1);

	public SecurityExceptionFilter(int arity) {
		super(arity);
	}

	public final Object invoke(Object obj) {
		Throwable th = (Throwable) obj;
		return th instanceof SecurityException;
	}
}
