/*
 * Suspended frame for ScanRepository.run: on resume it stores the incoming value in result and
 * calls run(false, this), handing itself back as the continuation.
 */
package app.scan;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigFetchContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ScanRepository this$0;

    public ConfigFetchContinuation(ScanRepository scanRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = scanRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resumed, so run can continue from state and
        // result.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.run(false, this);
    }
}
