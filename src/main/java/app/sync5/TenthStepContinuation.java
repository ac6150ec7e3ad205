package app.sync5;

import te.e_2;

import coroutines.base.c_2;

/**
 * Holds the state of ConfigSyncer.purge across a suspension.
 */
public final class TenthStepContinuation extends c_2 {
    public ConfigSyncer receiver;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public TenthStepContinuation(ConfigSyncer configSyncer, e_2 completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The top bit of label marks this re-entry as a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.purge(this);
    }
}
