/*
 * Carries SyncRepository.loadPending through its suspensions. The ArrayList in items and the owner
 * survive between steps, and each resume feeds the awaited result back through loadPending.
 */
package app.statemachine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

/**
 * Saved frame for SyncRepository.loadPending, keeping the item list across suspensions.
 */
public final class LoadPendingContinuation extends ContinuationImpl {
    public SyncRepository owner;
    public ArrayList items;
    public Object value;
    public int state;
    public final SyncRepository repository;

    public LoadPendingContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit marks the frame as resumed and leaves the step label in the low
        // bits intact.
        this.state |= Integer.MIN_VALUE;
        // Example: a frame paused at step 1 holds state 0x80000001 after the OR, and its low bits
        // still read 1.
        return this.repository.loadPending(this);
    }
}
