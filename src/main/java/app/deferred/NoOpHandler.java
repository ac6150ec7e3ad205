package app.deferred;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.TimeoutCancellationException;

import kotlin.Unit;

public final class NoOpHandler extends Lambda implements Function1 {
    /**
     * A shared instance. The argument must be a TimeoutCancellationException or the cast throws, and the call does nothing
     * else.
     */
    public static final NoOpHandler INSTANCE = new NoOpHandler(1);

    @Override
    public final Object invoke(Object it) {
        TimeoutCancellationException element = (TimeoutCancellationException) it;
        return Unit.INSTANCE;
    }

    public NoOpHandler(int i) {
        super(i);
    }
}
