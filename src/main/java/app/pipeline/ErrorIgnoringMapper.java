package app.pipeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Casts the input to Throwable, then discards it and returns Unit.INSTANCE.
 */
public final class ErrorIgnoringMapper extends Lambda implements Function1 {
    public static final app.pipeline.ErrorIgnoringMapper INSTANCE = new app.pipeline.ErrorIgnoringMapper(1);

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        return Unit.INSTANCE;
    }

    public ErrorIgnoringMapper(int i) {
        super(i);
    }
}
