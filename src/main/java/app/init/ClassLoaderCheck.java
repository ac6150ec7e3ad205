package app.init;

import functions.Function0;

import lambdas.LambdaBase;

import probe.ProbeTarget;

import runtime.ErrorWrapper;

/**
 * Returns true when a ProbeTarget can be constructed. Any Throwable during construction, including
 * linkage errors, yields false.
 */
public final class ClassLoaderCheck extends LambdaBase implements Function0 {
    public static final ClassLoaderCheck INSTANCE = new ClassLoaderCheck(0);

    public ClassLoaderCheck(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        Object wrapper;
        try {
            wrapper = new ProbeTarget();
        } catch (Throwable e) {
            wrapper = new ErrorWrapper(e);
        }
        return (wrapper instanceof ErrorWrapper ? null : wrapper) != null;
    }
}
