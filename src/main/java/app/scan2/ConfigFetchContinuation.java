package app.scan2;

import te.e_2;

import coroutines.base.c_2;

public final class ConfigFetchContinuation extends c_2 {
    public Object result;
    public int state;
    public final ScanRepository this$0;

    public ConfigFetchContinuation(ScanRepository scanRepository, e_2 continuation) {
        super(continuation);
        this.this$0 = scanRepository;
    }

    /**
     * Keeps the resumed value, sets the sign bit of state, and re-enters run with false and this
     * object.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.run(false, this);
    }
}
