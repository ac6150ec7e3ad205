package app.sync5;

import te.e_2;

import coroutines.base.c_2;

/**
 * Holds the state of ConfigSyncer.sendBatch across suspensions. The resume value goes to input.
 */
public final class SixthStepContinuation extends c_2 {
    public Object cacheKey;
    public Object extra;
    public Object id;
    public Object imports;
    public Object result;
    public int interval;
    public long quantity;
    public Object input;
    public int label;
    public final ConfigSyncer syncer;

    public SixthStepContinuation(ConfigSyncer configSyncer, e_2 completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object l(Object obj) {
        this.input = obj;
        // The top bit of label marks a resume. The zero and null arguments stand aside for the
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.sendBatch(null, 0, 0L, null, null, this);
    }
}
