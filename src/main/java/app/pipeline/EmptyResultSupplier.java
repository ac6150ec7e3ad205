package app.pipeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared supplier whose a() returns the Unit.INSTANCE value on every call.
 */
public final class EmptyResultSupplier extends Lambda implements Function0 {
    public static final app.pipeline.EmptyResultSupplier INSTANCE = new app.pipeline.EmptyResultSupplier(0);

    public EmptyResultSupplier(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
