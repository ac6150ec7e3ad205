package app.scan2;

import te.e_2;

import coroutines.base.c_2;

public final class RefreshContinuation extends c_2 {
    public Object result;
    public int state;
    public final LocationRepository cache;

    public RefreshContinuation(LocationRepository locationRepository, e_2 continuation) {
        super(continuation);
        this.cache = locationRepository;
    }

    /**
     * Keeps the result, sets the sign bit of state, and re-enters stopUpdates with this same
     * continuation.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.cache.stopUpdates(this);
    }
}
