/*
 * Continuation that keeps a suspended call's state in result and label and, when resumed, calls
 * l3.e_2.c again with itself as the continuation.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public Function1 completion;
    public Object result;
    public int label;

    public ContinuationWrapper(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // ORs in the sign bit and keeps the lower 31 bits, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        Object wrapInCoroutine = l3.e_2.c(null, 0L, null, this);
        return wrapInCoroutine;
    }
}
