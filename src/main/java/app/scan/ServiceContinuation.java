package app.scan;

import app.location.LocationService;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final LocationService service;

    public ServiceContinuation(LocationService locationService, Continuation continuation) {
        super(continuation);
        this.service = locationService;
    }

    /**
     * Keeps the result, sets the sign bit of state, and calls fetch again with null and this
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.service.fetch(null, this);
    }
}
