/*
 * No-argument function whose invoke returns Boolean.TRUE on every call; the shared INSTANCE is
 * built with arity 0.
 */
package app.network.coroutines;

import app.func.NoArgFunction;
import app.lambda.ArityLambda;

public final class AlwaysTrueFunctionA extends ArityLambda implements NoArgFunction {
    public static final AlwaysTrueFunctionA INSTANCE = new AlwaysTrueFunctionA(0);

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public AlwaysTrueFunctionA(int arity) {
        super(arity);
    }
}
