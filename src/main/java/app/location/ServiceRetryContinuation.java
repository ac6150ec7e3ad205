/*
 * Suspended state for FusedLocationSource.requestLocation, keeping the source object across a
 * suspension.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceRetryContinuation extends ContinuationImpl {
    public final FusedLocationSource source;
    public Object result;
    public FusedLocationSource savedSource;
    public int label;

    public ServiceRetryContinuation(FusedLocationSource fusedLocationSource, Continuation completion) {
        super(completion);
        this.source = fusedLocationSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so requestLocation continues from label rather than
        // taking the zero and null arguments as a new request.
        this.label |= Integer.MIN_VALUE;
        return this.source.requestLocation(0, null, this);
    }
}
