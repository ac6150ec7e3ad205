package app.init;

import app.dispatch.DispatchLambda;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        // The volatile field is read once into a local, so the null check and the call always see
        // the same handler.
        DispatchLambda dispatchLambda = ScopeHolder.fallbackHandler;
        if (dispatchLambda != null) {
            dispatchLambda.invoke(th);
        } else {
            // Without a fallback handler, the exception propagates to the caller unchanged (the
            // interface method declares no checked exceptions).
            ResultKt.throwOnFailure(new Result.Failure(th));
        }
    }

    public ExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
