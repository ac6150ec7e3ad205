package app.location3;

import de.geo.truth.components.work.GtWorker;

public final class WorkerContinuation extends ve.c_2 {
    public final GtWorker worker;
    public Object result;
    public int label;

    public WorkerContinuation(GtWorker worker, te.e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Setting the sign bit tells f it is being resumed with result.
        this.label |= Integer.MIN_VALUE;
        return this.worker.f(this);
    }
}
