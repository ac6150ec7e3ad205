/*
 * Coroutine frame for GeoRepository.scheduleWorker. It keeps the repository, the resume value and
 * the step label, and invokeSuspend records the value and then calls scheduleWorker again with
 * this frame.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedContinuation extends ContinuationImpl {
    public final GeoRepository repository;
    public Object result;
    /**
     * Apart from label, this frame carries only this time across a suspension.
     */
    public long savedTimeMs;
    public int label;

    public TimedContinuation(GeoRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit on label makes scheduleWorker resume at the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.scheduleWorker(this);
    }
}
