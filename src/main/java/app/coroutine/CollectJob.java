package app.coroutine;

import functions.BinaryFunction;

import app.util.CoreUtils;

import runtime.TaskScope;
import runtime.DbUtil;

import results.Dispatchers;

import suspend.Completion;

import coroutines.base.TaskLambda;

public final class CollectJob extends TaskLambda implements BinaryFunction {
    public Object scope;

    public CollectJob(int arity, final Completion continuation) {
        super(arity, continuation);
    }

    @Override
    public Completion create(Object  source, Completion completion) {
        // Each call gets a fresh job with its own scope, so jobs never share state.
        CollectJob job = new CollectJob(2, completion);
        job.scope = source;

        return job;
    }

    @Override
    public Object invoke(Object  value, Object  sink) {
        // Creates the job and runs it at once. value must be a TaskScope and sink a Completion, or
        // the casts throw.
        return ((CollectJob)create((TaskScope) value, (Completion)sink)).invokeSuspend(Dispatchers.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed prior result throws first, before the scope context is checked.
        CoreUtils.throwOnFailure(result);
        DbUtil.checkActive(((TaskScope) this.scope).scopeContext());
        return Dispatchers.INSTANCE;
    }
}
