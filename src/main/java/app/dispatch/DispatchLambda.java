/*
 * Acts as a Kotlin one-argument function so it can be stored as an error callback; invoking it
 * logs a warning and returns Unit.
 */
package app.dispatch;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives an error the SDK did not handle; kind 3 is the error binding a TaskDispatcher installs
 * and logs the error under the SDK's tag with its target.
 */
public final class DispatchLambda implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public DispatchLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(Object error) {
        // kind is never read, so every instance logs; the argument must be a Throwable or the cast
        // throws.
        Log.w("geo-truth", "error reported through " + target, (Throwable) error);
        return Unit.INSTANCE;
    }
}
