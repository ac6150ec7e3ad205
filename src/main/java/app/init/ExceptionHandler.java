package app.init;

import app.dispatch.DispatchLambda;

import coroutines.AbstractContextElement;

import coroutines.ContextKey;

import coroutines.CoroutineContext;

import jobs.ErrorHandler;

public final class ExceptionHandler extends AbstractContextElement implements ErrorHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable th) throws Throwable {
        // The volatile field is read once into a local, so the null check and the call always see
        // the same handler.
        DispatchLambda dispatchLambda = ScopeHolder.fallbackHandler;
        if (dispatchLambda != null) {
            dispatchLambda.invoke(th);
        } else {
            // Without a fallback handler, the exception propagates to the caller.
            throw th;
        }
    }

    public ExceptionHandler(ContextKey key) {
        super(key);
    }
}
