/*
 * Resume frame for ConfigSyncer.loadCached. The RepositoryRefs cache and the Volume request
 * survive each suspension. Every resume stores the awaited result and calls loadCached with this
 * frame on the fixed syncer.
 */
package app.sync;

import app.model.Volume;

import app.store.RepositoryRefs;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ConfigSyncer.loadCached across a suspension, keeping cache and request.
 */
public final class LoadCachedContinuation extends ContinuationImpl {
    public RepositoryRefs cache;
    public Volume request;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public LoadCachedContinuation(ConfigSyncer configSyncer, Continuation completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume. The null arguments stand aside for the saved state.
        this.label |= Integer.MIN_VALUE;
        // The return, COROUTINE_SUSPENDED or the finished value, goes back to resumeWith.
        return this.syncer.loadCached(null, null, this);
    }
}
