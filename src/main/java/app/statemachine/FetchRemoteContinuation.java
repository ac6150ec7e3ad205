/*
 * Keeps SyncRepository.fetchRemote's locals alive while it is suspended. ContinuationImpl's
 * resumeWith calls invokeSuspend with the awaited result, and the frame then re-enters fetchRemote
 * on the repository fixed at construction.
 */
package app.statemachine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for SyncRepository.fetchRemote. Counters, times and ratio are kept across
 * suspensions.
 */
public final class FetchRemoteContinuation extends ContinuationImpl {
    public SyncRepository owner;
    public Object value;
    public int index;
    public int count;
    public long startTime;
    public long endTime;
    public double ratio;
    public Object input;
    public int state;
    public final SyncRepository repository;

    public FetchRemoteContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sign bit marks a resume; the low bits keep the step label. The resumed value goes into
        // input, not value.
        this.state |= Integer.MIN_VALUE;
        // What fetchRemote returns goes back to resumeWith. COROUTINE_SUSPENDED parks the frame
        // again; anything else completes it.
        return this.repository.fetchRemote(false, this);
    }
}
