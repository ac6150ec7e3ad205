/*
 * Continuation frame for a suspending QuerySource.query call; on resume it stores the incoming
 * value in result and re-enters query with itself as the continuation.
 */
package app.network.coroutines;

import kotlin.coroutines.Continuation;
import app.source.QuerySource;
import app.suspend.SuspendFrame;

public final class SuspendBlockE extends SuspendFrame {
    public final QuerySource block;
    public int label;
    public Object result;

    public SuspendBlockE(QuerySource source, Continuation completion) {
        super(completion);
        this.block = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; the lower label bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.block.query(null, this);
    }
}
