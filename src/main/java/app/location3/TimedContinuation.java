package app.location3;

public final class TimedContinuation extends ve.c_2 {
    public final GeoRepository repository;
    public Object result;
    public long savedTimeMs;
    public int label;

    public TimedContinuation(GeoRepository repository, te.e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sign bit on label makes scheduleWorker resume at the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.scheduleWorker(this);
    }
}
