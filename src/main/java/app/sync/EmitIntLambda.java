/*
 * Coroutine body that hands a stored int to a one-argument callback when it runs. The callback and
 * the int are fixed at construction, and create copies both into a new instance bound to the given
 * continuation. invoke builds that copy and runs its body at once.
 */
package app.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.util.CoreUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmitIntLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final int size;

    public EmitIntLambda(Function1 callback, int size, Continuation completion) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, completion);
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmitIntLambda(this.callback, this.size, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Makes a fresh copy through create and runs its body at once with Unit.INSTANCE.
        EmitIntLambda lambda = (EmitIntLambda) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreUtils.throwOnFailure(result);
        // The callback receives the int boxed as an Integer. Its return value is ignored, and the
        // body always ends with Unit.
        this.callback.invoke(new Integer(this.size));
        return Unit.INSTANCE;
    }
}
