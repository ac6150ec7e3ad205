package app.location3;

public final class ServiceStartContinuation extends ve.c_2 {
    public final FusedLocationSource source;
    public Object result;
    public FusedLocationSource savedSource;
    public if_.r_2 savedState;
    public int label;

    public ServiceStartContinuation(FusedLocationSource fusedLocationSource, te.e_2 completion) {
        super(completion);
        this.source = fusedLocationSource;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sign bit marks a resume; the 0 priority only fills the signature.
        this.label |= Integer.MIN_VALUE;
        return this.source.requestCurrentLocation(0, this);
    }
}
