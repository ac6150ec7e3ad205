/*
 * Singleton one-argument function that answers false for any error it is given.
 */
package app.location;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Reports every error as not handled. */
public final class ErrorFalseHandler extends Lambda implements Function1 {
    public static final ErrorFalseHandler INSTANCE = new ErrorFalseHandler(1);

    public ErrorFalseHandler(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast rejects a non-Throwable argument with ClassCastException; null passes and still
        // yields false.
        Throwable th = (Throwable) obj;
        return Boolean.FALSE;
    }
}
