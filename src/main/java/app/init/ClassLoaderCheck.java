/*
 * A singleton no-argument lambda that reports whether a ProbeTarget can be constructed: any
 * Throwable from the constructor becomes a Result.Failure, which maps to null and so to false.
 */
package app.init;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import probe.ProbeTarget;

import kotlin.Result;

public final class ClassLoaderCheck extends Lambda implements Function0 {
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
            wrapper = new Result.Failure(e);
        }
        return (wrapper instanceof Result.Failure ? null : wrapper) != null;
    }
}
