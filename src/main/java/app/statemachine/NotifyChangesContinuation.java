/*
 * Stores SyncRepository.notifyChanges's two lists, loop index and timestamp while it is suspended.
 * A resumed call therefore continues at the same position with the same timestamp, re-entering
 * notifyChanges on the repository fixed at construction.
 */
package app.statemachine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

/**
 * Saved frame for SyncRepository.notifyChanges. The lists, position and timestamp persist across
 * suspensions.
 */
public final class NotifyChangesContinuation extends ContinuationImpl {
    public SyncRepository owner;
    public List sources;
    public List targets;
    /**
     * The position reached in the lists when the call suspended.
     */
    public int index;
    public long timestamp;
    public Object value;
    public int state;
    public final SyncRepository repository;

    public NotifyChangesContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sign bit marks a resume. The placeholder arguments pass no data, because the frame
        // carries the saved state.
        this.state |= Integer.MIN_VALUE;
        // The result, or COROUTINE_SUSPENDED, goes straight back to ContinuationImpl's resumeWith.
        return this.repository.notifyChanges(null, 0, 0L, this);
    }
}
