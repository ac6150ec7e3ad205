/*
 * Resume frame for TruthHelper.restartCollection. pending survives the suspension. Each resume
 * stores the awaited result and calls restartCollection with this frame on the helper fixed at
 * construction.
 */
package app.sync;

import app.belrilor.TruthHelper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of TruthHelper.restartCollection across a suspension, keeping pending.
 */
public final class RestartCollectionContinuation extends ContinuationImpl {
    public Object pending;
    public Object result;
    public int label;
    public final TruthHelper helper;

    public RestartCollectionContinuation(TruthHelper truthHelper, Continuation completion) {
        super(completion);
        this.helper = truthHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so the null argument stands aside for saved state.
        this.label |= Integer.MIN_VALUE;
        // The return, COROUTINE_SUSPENDED or the finished value, goes back to resumeWith.
        return this.helper.restartCollection(null, this);
    }
}
