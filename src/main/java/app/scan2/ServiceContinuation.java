package app.scan2;

import app.location4.LocationService;

import te.e_2;

import coroutines.base.c_2;

public final class ServiceContinuation extends c_2 {
    public Object result;
    public int state;
    public final LocationService service;

    public ServiceContinuation(LocationService locationService, e_2 continuation) {
        super(continuation);
        this.service = locationService;
    }

    /**
     * Keeps the result, sets the sign bit of state, and calls fetch again with null and this
     * continuation.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.service.fetch(null, this);
    }
}
