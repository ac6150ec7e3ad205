package app.scan;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final LocationRepository cache;

    public RefreshContinuation(LocationRepository locationRepository, Continuation continuation) {
        super(continuation);
        this.cache = locationRepository;
    }

    /**
     * Keeps the result, sets the sign bit of state, and re-enters stopUpdates with this same
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.cache.stopUpdates(this);
    }
}
