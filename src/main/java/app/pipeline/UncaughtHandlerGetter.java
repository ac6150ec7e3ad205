/*
 * Shared function that casts its input to Thread and returns that thread's uncaught-exception
 * handler. When the thread has no handler of its own, the standard behaviour is to return its
 * thread group instead.
 */
package app.pipeline;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UncaughtHandlerGetter extends Lambda implements Function1 {
    public static final app.pipeline.UncaughtHandlerGetter INSTANCE = new app.pipeline.UncaughtHandlerGetter(1);

    @Override
    public final Object invoke(Object obj) {
        return ((Thread) obj).getUncaughtExceptionHandler();
    }

    public UncaughtHandlerGetter(int i) {
        super(i);
    }
}
