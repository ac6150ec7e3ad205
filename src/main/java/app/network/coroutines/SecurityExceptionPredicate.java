/*
 * Shared one-argument predicate that answers Boolean.TRUE exactly when its argument is a
 * SecurityException or a subclass of it.
 */
package app.network.coroutines;

import app.func.OneArgFunction;
import app.lambda.ArityLambda;

public final class SecurityExceptionPredicate extends ArityLambda implements OneArgFunction {
    public static final SecurityExceptionPredicate INSTANCE = new SecurityExceptionPredicate(1);

    @Override
    public final Object isSecurityException(Object obj) {
        // Null gives false; an argument that is not a Throwable throws ClassCastException.
        return Boolean.valueOf(((Throwable) obj) instanceof SecurityException);
    }

    public SecurityExceptionPredicate(int arity) {
        super(arity);
    }
}
