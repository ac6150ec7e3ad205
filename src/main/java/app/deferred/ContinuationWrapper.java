package app.deferred;

import af.l_2;

public final class ContinuationWrapper extends ve.c_2 {
    public l_2 completion;
    public Object result;
    public int label;

    public ContinuationWrapper(te.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object $result) {
        this.result = $result;
        // Sets the sign bit and keeps the low bits, so label 2 becomes 0x80000002, then calls
        // l3.e_2.c again with this.
        this.label |= Integer.MIN_VALUE;
        Object wrapInCoroutine = l3.e_2.c(null, 0L, null, this);
        return wrapInCoroutine;
    }
}
