package app.db;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.Function;

public final class StateContinuation extends ContinuationImpl {
    public Object state;
    public Function callback;
    public Object result;
    public int label;
    public final ProbeSession session;

    public StateContinuation(ProbeSession session, Continuation completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The resumed value is stored here, and the sign bit of label is set before re-entering
        // fetchWithLimit with this object. The other arguments are passed as null or zero.
        return ProbeSession.fetchWithLimit(this.session, null, null, 0L, null, this);
    }
}
