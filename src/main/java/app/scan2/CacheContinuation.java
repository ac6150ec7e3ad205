package app.scan2;

import te.e_2;

import coroutines.base.c_2;

public final class CacheContinuation extends c_2 {
    public Object result;
    public int state;
    public final LocationRepository cache;

    public CacheContinuation(LocationRepository locationRepository, e_2 continuation) {
        super(continuation);
        this.cache = locationRepository;
    }

    /**
     * Keeps the result and sets the sign bit of state. It re-enters getLastLocation with zeros,
     * not the first call's arguments.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.cache.getLastLocation(0L, 0, 0L, this);
    }
}
