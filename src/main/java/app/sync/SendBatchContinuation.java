/*
 * Resume frame for ConfigSyncer.sendBatch. The ids, interval, quantity and other saved objects
 * live here across suspensions. Each resume re-enters sendBatch with this frame on the syncer set
 * at construction.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ConfigSyncer.sendBatch across suspensions. The resume value goes to input.
 */
public final class SendBatchContinuation extends ContinuationImpl {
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

    public SendBatchContinuation(ConfigSyncer configSyncer, Continuation completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The top bit of label marks a resume. The zero and null arguments stand aside for the
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        // Example: label 2 reads 0x80000002 after the OR, and its low bits are still 2. The return
        // goes back to resumeWith.
        return this.syncer.sendBatch(null, 0, 0L, null, null, this);
    }
}
