/*
 * One-argument function whose behaviour is chosen by kind. With kind 0, the argument is read as a
 * Number. Its int value is then passed to block from a coroutine launched in GlobalScope through
 * EmitIntLambda. Any other kind treats the argument as a Throwable and passes it through block. It
 * returns the converted throwable when the check below accepts it, or null otherwise.
 */
package app.sync;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import app.util.CoreUtils;
import kotlin.Result;

public final class ExceptionSafeLambda extends Lambda implements Function1 {
    public final int kind;
    public final Function1 block;

    public ExceptionSafeLambda(int kind, Function1 block) {
        super(1);
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.kind;
        Object none = null;
        Function1 function = this.block;
        switch (mode) {
            case 0: {
                int intValue = ((Number) obj).intValue();
                GlobalScope scope = GlobalScope.INSTANCE;
                // Completion is null because launch supplies the continuation itself. launch
                // returns without waiting for block, so this branch returns Unit before the
                // callback has run.
                EmitIntLambda lambda = new EmitIntLambda(function, intValue, null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, lambda);
                return Unit.INSTANCE;
            }
            default: {
                Throwable th = (Throwable) obj;
                Object mapped;
                try {
                    Throwable converted = (Throwable) function.invoke(th);
                    mapped = converted;
                    // The converted exception is kept only if it carries the original message
                    if (!CoreUtils.equalsSafe(th.getMessage(), converted.getMessage()) && !CoreUtils.equalsSafe(converted.getMessage(), th.toString())) {
                        mapped = null;
                    }
                } catch (Throwable failure) {
                    // Catches anything block throws, a result that is not a Throwable, or a null
                    // result whose getMessage call fails. The wrapped failure makes the method
                    // return null instead of rethrowing.
                    mapped = new Result.Failure(failure);
                }
                return (Throwable) (!(mapped instanceof Result.Failure) ? mapped : none);
            }
        }
    }
}
