/*
 * Resume frame for ConfigSyncer.processBatch, which can suspend more than once. The cache key,
 * duration, retry interval, SyncEntry result and the other saved objects live here between steps.
 * Each resume re-enters processBatch with this frame.
 */
package app.sync;

import entries.SyncEntry;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ConfigSyncer.processBatch across suspensions. Unlike the others, it keeps the
 * resume value in input, not result.
 */
public final class ProcessBatchContinuation extends ContinuationImpl {
    public int label;
    public Object cacheKey;
    public long durationMs;
    public Object extra;
    public Object freeze;
    public Object imports;
    public Object input;
    public Object remember;
    /**
     * This field is typed SyncEntry, so it cannot take the awaited value; a saved entry is kept
     * here across steps.
     */
    public SyncEntry result;
    public int retryInterval;
    public final ConfigSyncer syncer;

    public ProcessBatchContinuation(ConfigSyncer configSyncer, Continuation completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The top bit of label marks a resume. The zero and null arguments stand aside for the
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.processBatch(null, null, null, 0L, 0, null, this);
    }
}
