package app.location3;

public final class FetchContinuation extends ve.c_2 {
    public final GeoRepository repository;
    public androidx.fragment.app.u0_2 savedRequest;
    public Object result;
    public LocationFix savedFix;
    public GeoRepository savedRepository;
    public int label;

    public FetchContinuation(GeoRepository repository, te.e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sign bit marks a resume; the null arguments are placeholders for the saved request and
        // fix.
        this.label |= Integer.MIN_VALUE;
        return this.repository.storeAndNotify(null, null, this);
    }
}
