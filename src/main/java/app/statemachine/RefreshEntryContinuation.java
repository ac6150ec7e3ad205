/*
 * Resume frame for SyncRepository.refreshEntry. It keeps only the owner and the step label. Each
 * resume stores the awaited result and calls refreshEntry again on the repository given at
 * construction.
 */
package app.statemachine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for SyncRepository.refreshEntry, holding the values that must survive a suspension.
 */
public final class RefreshEntryContinuation extends ContinuationImpl {
    public SyncRepository owner;
    /**
     * Holds the last awaited result, or its failure wrapped by Result.
     */
    public Object value;
    public int state;
    public final SyncRepository repository;

    public RefreshEntryContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit marks the frame as resumed and leaves the step label in the low
        // bits unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.repository.refreshEntry(false, this);
    }
}
