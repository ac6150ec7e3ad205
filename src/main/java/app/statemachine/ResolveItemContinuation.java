/*
 * Keeps SyncRepository.resolveItem's CachedItem, entry list, position and refresh flag between
 * suspensions. Each resume re-enters resolveItem with this frame.
 */
package app.statemachine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import data.CachedItem;

import java.util.List;

/**
 * Saved frame for SyncRepository.resolveItem. The item, entry list, position and refresh flag live
 * across suspensions.
 */
public final class ResolveItemContinuation extends ContinuationImpl {
    public SyncRepository owner;
    public CachedItem item;
    public List entries;
    public boolean refreshing;
    /**
     * The place in entries reached when the call suspended, so a resume goes on from that entry.
     */
    public int index;
    public Object value;
    public int state;
    public final SyncRepository repository;

    public ResolveItemContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sign bit marks a resume. The low bits still hold the step to continue from.
        this.state |= Integer.MIN_VALUE;
        // A COROUTINE_SUSPENDED return parks the frame again.
        return this.repository.resolveItem(false, this);
    }
}
