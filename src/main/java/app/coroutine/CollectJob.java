/*
 * A two-argument suspend lambda whose body only checks that its scope is still active. create
 * copies the first argument into a fresh job's scope field. invokeSuspend then rethrows a failed
 * result and calls ensureActive on that scope's context, which throws if the job is cancelled and
 * otherwise lets it return Unit.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

import app.util.CoreUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import kotlin.Unit;

import suspend.Completion;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CollectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, and read as a CoroutineScope in invokeSuspend.
     */
    public Object scope;

    public CollectJob(int arity, final Completion continuation) {
        super(arity, continuation);
    }

    @Override
    public Completion create(Object  source, Completion completion) {
        CollectJob job = new CollectJob(2, completion);
        job.scope = source;

        return job;
    }

    @Override
    public Object invoke(Object  value, Object  sink) {
        // Creates the job and runs it at once. value must be a CoroutineScope and sink a Completion, or
        // the casts throw.
        return ((CollectJob)create((CoroutineScope) value, (Completion)sink)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows when result carries a failure, before the active check runs.
        CoreUtils.throwOnFailure(result);
        JobKt.ensureActive(((CoroutineScope) this.scope).getCoroutineContext());
        return Unit.INSTANCE;
    }
}
