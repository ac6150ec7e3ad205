/*
 * Suspended frame for LocationRepository.getLastLocation: on resume it stores the incoming value
 * in result and calls getLastLocation again, passing itself as the continuation.
 */
package app.scan;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final LocationRepository cache;

    public CacheContinuation(LocationRepository locationRepository, Continuation continuation) {
        super(continuation);
        this.cache = locationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resumed, so the re-entered call can pick up from
        // state and result.
        this.state |= Integer.MIN_VALUE;
        return this.cache.getLastLocation(0L, 0, 0L, this);
    }
}
