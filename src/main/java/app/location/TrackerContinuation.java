/*
 * Coroutine frame for GeoRepository.logStats. invokeSuspend records the resume value and then
 * calls logStats again with this frame.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackerContinuation extends ContinuationImpl {
    public final GeoRepository repository;
    public Object result;
    /**
     * Set apart from the constructor's repository field, which invokeSuspend uses for the call.
     */
    public GeoRepository savedRepository;
    public int label;

    public TrackerContinuation(GeoRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit on label makes logStats resume, not restart.
        this.label |= Integer.MIN_VALUE;
        return this.repository.logStats(this);
    }
}
