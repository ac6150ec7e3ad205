/*
 * Continuation passed to GtWorker.f. It stores the value it is resumed with and calls f again with
 * itself, and it keeps only the worker, that value and the step label.
 */
package app.location;

import de.geo.truth.components.work.GtWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerContinuation extends ContinuationImpl {
    public final GtWorker worker;
    public Object result;
    public int label;

    public WorkerContinuation(GtWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells f it is being resumed with result.
        this.label |= Integer.MIN_VALUE;
        return this.worker.f(this);
    }
}
