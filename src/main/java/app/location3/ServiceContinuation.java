package app.location3;

public final class ServiceContinuation extends ve.c_2 {
    public final GeoRepository repository;
    public Object result;
    public GeoRepository savedRepository;
    public int label;

    public ServiceContinuation(GeoRepository repository, te.e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume and leaves the low bits as the step to continue
        // from.
        this.label |= Integer.MIN_VALUE;
        return GeoRepository.checkAndRefresh(this.repository, this);
    }
}
