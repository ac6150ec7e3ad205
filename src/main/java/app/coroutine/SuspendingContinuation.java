/*
 * A continuation frame for a suspend call to DeviceUtils.awaitIfPresent. On resume it stores the
 * result, flags the label and calls awaitIfPresent again with itself as the continuation.
 */
package app.coroutine;

import app.device.DeviceUtils;

import outcome.Outcome;

import suspend.Completion;

import signals.SuspendSignal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object spilledLocal;

    public Object result;

    public int label;

    public SuspendingContinuation(Completion completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object  result) {
        this.result = result;
        // Setting the sign bit of label marks this frame as resumed rather than newly made.
        this.label |= Integer.MIN_VALUE;
        final Object _s;
        _s = DeviceUtils.awaitIfPresent(null, this);
        // The suspend marker passes up unchanged. Any other value is boxed as a kotlin.Result.
        if (_s == SuspendSignal.COROUTINE_SUSPENDED) {
            return _s;
        }
        return Outcome.box(_s);
    }
}
