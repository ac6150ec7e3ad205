package app.location3;

public final class TrackerContinuation extends ve.c_2 {
    public final GeoRepository repository;
    public Object result;
    public GeoRepository savedRepository;
    public int label;

    public TrackerContinuation(GeoRepository repository, te.e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sign bit on label makes logStats resume, not restart.
        this.label |= Integer.MIN_VALUE;
        return this.repository.logStats(this);
    }
}
