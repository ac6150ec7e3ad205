/*
 * Resume frame for ConfigSyncer.markSignedOut. It keeps the receiver and the awaited result, and
 * each resume calls markSignedOut with this frame on the syncer fixed at construction.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ConfigSyncer.markSignedOut across a suspension.
 */
public final class MarkSignedOutContinuation extends ContinuationImpl {
    public ConfigSyncer receiver;
    public Object result;
    public int label;
    public final ConfigSyncer syncer;

    public MarkSignedOutContinuation(ConfigSyncer configSyncer, Continuation completion) {
        super(completion);
        this.syncer = configSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Holds the awaited value, or its failure wrapped by Result.
        this.result = obj;
        // The top bit of label marks this re-entry as a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.markSignedOut(this);
    }
}
