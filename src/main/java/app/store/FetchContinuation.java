/*
 * A one-argument suspend lambda that yields its source's clock.i() when run;
 * TimeRangeSource.rangeFlow hands one to DeviceUtils.timedFlow.
 */
package app.store;

import function.UnaryFunction;

import app.util.CoreUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import continuation.Completion;

import kotlin.Unit;

public final class FetchContinuation extends SuspendLambda implements UnaryFunction {
    public final TimeRangeSource source;

    public FetchContinuation(TimeRangeSource source, Completion completion) {
        super(1, completion);
        this.source = source;
    }

    @Override
    public final Object create(Object value) {
        Completion completion = (Completion) value;
        // Builds a fresh copy bound to the same source and runs it at once with Unit.
        return new FetchContinuation(this.source, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreUtils.throwOnFailure(result);
        return this.source.clock.i();
    }
}
