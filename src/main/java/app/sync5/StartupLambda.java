package app.sync5;

import af.p_2;

import app.config2.LocationProviders;

import pe.i_2;

import app.init.ScopeHolder;

import te.e_2;

import app.util.CoreUtils;

import coroutines.base.f_2;

/**
 * Suspend block that restarts ScopeHolder with the current location source each time it runs.
 */
public final class StartupLambda extends f_2 implements p_2 {

    public StartupLambda(int arity, e_2 completion) {
        super(arity, completion);
    }

    @Override
    public final e_2 c(Object obj, e_2 completion) {
        // Ignores the argument and always builds a copy of arity 2.
        return new StartupLambda(2, completion);
    }

    @Override
    public final Object h(Object scope, Object completion) {
        // Builds the copy directly rather than through c, then runs it at once with i_2.a.
        StartupLambda lambda = new StartupLambda(2, (e_2) completion);
        i_2 unit = i_2.a;
        lambda.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        // The location source is looked up on every run, not captured when the block is created.
        CoreUtils.throwOnFailure(obj);
        ScopeHolder.restart(LocationProviders.getLocationSource());
        return i_2.a;
    }
}
