/*
 * No-argument function whose invoke returns Boolean.TRUE on every call; NetworkStateMonitor keeps
 * its INSTANCE, built with arity 0.
 */
package app.network.coroutines;

import app.func.NoArgFunction;
import app.lambda.ArityLambda;

public final class AlwaysTrueFunctionB extends ArityLambda implements NoArgFunction {
    public static final AlwaysTrueFunctionB INSTANCE = new AlwaysTrueFunctionB(0);

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public AlwaysTrueFunctionB(int arity) {
        super(arity);
    }
}
