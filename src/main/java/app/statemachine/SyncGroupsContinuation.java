/*
 * Saves SyncRepository.syncGroups's loop state while it is suspended: the SyncRequest, the results
 * list, and both collections with the iterators walking them. Each resume stores the awaited
 * result and re-enters syncGroups with this frame.
 */
package app.statemachine;

import app.wire.SyncRequest;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Saved frame for SyncRepository.syncGroups. It holds both pending and resolved iterators, so a
 * suspended loop resumes at the same element.
 */
public final class SyncGroupsContinuation extends ContinuationImpl {
    public int index;
    public Iterator pendingIterator;
    /**
     * Collects what the loop has produced so far and carries it over each suspension.
     */
    public List results;
    public Collection pending;
    public Iterator resolvedIterator;
    public Collection resolved;
    public SyncRequest request;
    public SyncRepository owner;
    public Object value;
    public int state;
    public final SyncRepository repository;

    public SyncGroupsContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sign bit marks a resume. The step label stays in the low bits, and the frame, not the
        // null argument, carries the saved state.
        this.state |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED parks the frame again; any other return completes it.
        return this.repository.syncGroups(null, this);
    }
}
