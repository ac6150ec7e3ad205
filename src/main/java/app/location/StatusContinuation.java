/*
 * Coroutine frame for FusedLocationSource.getLegacyLocation. It holds only the source, the resume
 * value and the step label, so no other locals survive a suspension; invokeSuspend calls
 * getLegacyLocation again with this frame.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusContinuation extends ContinuationImpl {
    public final FusedLocationSource source;
    public Object result;
    public int label;

    public StatusContinuation(FusedLocationSource fusedLocationSource, Continuation completion) {
        super(completion);
        this.source = fusedLocationSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit on label makes getLegacyLocation resume rather than start over.
        this.label |= Integer.MIN_VALUE;
        return this.source.getLegacyLocation(0, null, this);
    }
}
