/*
 * Resume frame for SyncRepository.isAcknowledged. It keeps no locals beyond the result, so
 * isAcknowledged picks up after a suspension with only its step label.
 */
package app.statemachine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for SyncRepository.isAcknowledged. It has no owner field, only the result and state.
 */
public final class IsAcknowledgedContinuation extends ContinuationImpl {
    public Object value;
    public int state;
    /**
     * This field is final and set once, so every resume of this frame calls back into the same
     * SyncRepository.
     */
    public final SyncRepository repository;

    public IsAcknowledgedContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sign bit marks a resume. The low bits still hold the step label.
        this.state |= Integer.MIN_VALUE;
        // A return of COROUTINE_SUSPENDED leaves the frame waiting. Any other value finishes it
        // and is passed on to the completion given at construction.
        return this.repository.isAcknowledged(this);
    }
}
