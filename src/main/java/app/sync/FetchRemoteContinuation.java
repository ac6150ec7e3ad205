/*
 * Resume frame for ConfigSyncer.fetchRemote. The receiver and the Volume in service survive each
 * suspension. Every resume stores the awaited result and calls fetchRemote with this frame on the
 * syncer fixed at construction.
 */
package app.sync;

import app.model.Volume;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ConfigSyncer.fetchRemote across a suspension, keeping receiver and service.
 */
public final class FetchRemoteContinuation extends ContinuationImpl {
    public ConfigSyncer receiver;
    public Volume service;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public FetchRemoteContinuation(ConfigSyncer configSyncer, Continuation completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Takes the awaited return value or, on failure, the exception wrapped by Result.
        this.result = obj;
        // The top bit of label marks a resume, so the null argument stands aside for saved state.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.fetchRemote(null, this);
    }
}
