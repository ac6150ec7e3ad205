package app.scan2;

import te.e_2;

import coroutines.base.c_2;

public final class LoadContinuation extends c_2 {
    public Object result;
    public int state;
    public final LocationRepository cache;

    public LoadContinuation(LocationRepository locationRepository, e_2 continuation) {
        super(continuation);
        this.cache = locationRepository;
    }

    /**
     * Keeps the result, sets the sign bit of state, and re-enters requestUpdates with a null first
     * argument.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.cache.requestUpdates(null, this);
    }
}
