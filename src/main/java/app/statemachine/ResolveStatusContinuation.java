/*
 * Resume frame for SyncRepository.resolveStatus. Between suspensions it keeps the owner and the
 * last awaited result. Each resume calls resolveStatus again with this frame on the repository
 * fixed at construction.
 */
package app.statemachine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for SyncRepository.resolveStatus, holding the values that must survive a suspension.
 */
public final class ResolveStatusContinuation extends ContinuationImpl {
    public SyncRepository owner;
    public Object value;
    public int state;
    public final SyncRepository repository;

    public ResolveStatusContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit marks the frame as resumed and leaves the step label in the low
        // bits intact.
        this.state |= Integer.MIN_VALUE;
        // Any return other than COROUTINE_SUSPENDED completes the frame.
        return this.repository.resolveStatus(this);
    }
}
