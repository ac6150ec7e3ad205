package app.sync5;

import af.l_2;
import af.p_2;

import pe.i_2;

import te.e_2;

import app.util.CoreUtils;

import coroutines.base.f_2;

/**
 * Two-argument suspend block that passes size, boxed as Integer, to callback once when it runs.
 */
public final class EmitIntLambda extends f_2 implements p_2 {
    public final l_2 callback;
    public final int size;

    public EmitIntLambda(l_2 callback, int size, e_2 completion) {
        super(2, completion);
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final e_2 c(Object obj, e_2 completion) {
        return new EmitIntLambda(this.callback, this.size, completion);
    }

    @Override
    public final Object h(Object scope, Object completion) {
        // Makes a fresh copy through c and runs its body at once with i_2.a.
        EmitIntLambda lambda = (EmitIntLambda) c(scope, (e_2) completion);
        i_2 unit = i_2.a;
        lambda.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        // The resume value is checked before the callback, so callback never runs after a failed
        // resume.
        CoreUtils.throwOnFailure(obj);
        this.callback.i(new Integer(this.size));
        return i_2.a;
    }
}
