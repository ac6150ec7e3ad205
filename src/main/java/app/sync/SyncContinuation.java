/*
 * Resume frame for ConfigSyncer.sync. The CampaignModel in data, pending, id, cache key and extra
 * survive each suspension. Every resume stores the awaited result and calls sync with this frame.
 */
package app.sync;

import campaign.CampaignModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ConfigSyncer.sync across suspensions, including data and pending.
 */
public final class SyncContinuation extends ContinuationImpl {
    public Object cacheKey;
    public Object extra;
    public CampaignModel data;
    public Object id;
    public Object pending;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public SyncContinuation(ConfigSyncer configSyncer, Continuation completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this re-entry as a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED parks the frame again; any other return completes it.
        return this.syncer.sync(this);
    }
}
