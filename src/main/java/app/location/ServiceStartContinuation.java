/*
 * Coroutine frame for FusedLocationSource.requestCurrentLocation. It keeps the source, a
 * CompletableDeferred, the resume value and the step label across suspensions, and on resume it
 * calls requestCurrentLocation again with itself.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;

public final class ServiceStartContinuation extends ContinuationImpl {
    public final FusedLocationSource source;
    public Object result;
    public FusedLocationSource savedSource;
    /**
     * This is the only saved state besides the source, so anything else the method needs after
     * resuming has to be recomputed.
     */
    public CompletableDeferred savedState;
    public int label;

    public ServiceStartContinuation(FusedLocationSource fusedLocationSource, Continuation completion) {
        super(completion);
        this.source = fusedLocationSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resume; the 0 priority only fills the signature.
        this.label |= Integer.MIN_VALUE;
        return this.source.requestCurrentLocation(0, this);
    }
}
