/*
 * Resume frame for ConfigSyncer.loadOrFetchConfig. cache keeps the RepositoryRefs between
 * suspensions, and each resume stores the awaited result and re-enters loadOrFetchConfig with this
 * frame.
 */
package app.sync;

import app.store.RepositoryRefs;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ConfigSyncer.loadOrFetchConfig across a suspension, keeping cache.
 */
public final class LoadOrFetchConfigContinuation extends ContinuationImpl {
    public RepositoryRefs cache;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public LoadOrFetchConfigContinuation(ConfigSyncer configSyncer, Continuation completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this re-entry as a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        // A COROUTINE_SUSPENDED return parks the frame again; any other value completes it.
        return this.syncer.loadOrFetchConfig(null, null, this);
    }
}
