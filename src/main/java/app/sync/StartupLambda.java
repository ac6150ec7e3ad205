/*
 * Coroutine body that, when run, calls ScopeHolder.restart with the value of
 * LocationProviders.getLocationSource(). It carries no state, so create and invoke only build a
 * new instance bound to the given continuation, and invoke runs that instance at once.
 */
package app.sync;

import kotlin.jvm.functions.Function2;

import app.config.LocationProviders;

import kotlin.Unit;

import app.init.ScopeHolder;

import kotlin.coroutines.Continuation;

import app.util.CoreUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartupLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public StartupLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Arity is always 2 here, whatever value the constructor first received.
        return new StartupLambda(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds the copy directly rather than through create, then runs it at once with Unit.INSTANCE.
        StartupLambda lambda = new StartupLambda(2, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreUtils.throwOnFailure(result);
        // The location source is read each time the body runs, not captured at construction.
        ScopeHolder.restart(LocationProviders.getLocationSource());
        return Unit.INSTANCE;
    }
}
