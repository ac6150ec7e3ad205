/*
 * A suspend lambda of two arguments with a single step and no suspension point: create makes a
 * fresh copy tied to a new completion, invoke builds that copy and runs it at once, and
 * invokeSuspend rethrows a failed resume value and otherwise returns Unit.
 */
package jobs;

import app.core.TaskDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The config job a kind-24 TaskDispatcher starts in the location scope for its sync components.
 * The components are built with no config source of their own, so the job has nothing to fetch
 * and ends at once.
 */
public final class ConfigJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Kept so that every copy made by create carries the same dispatcher.
     */
    public final TaskDispatcher dispatcher;

    public ConfigJob(TaskDispatcher dispatcher, Continuation continuation) {
        super(2, continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is ignored here, so no copy ever stores it.
        return new ConfigJob(dispatcher, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConfigJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
