package app.location3;

/**
 * Frame for requestLocation, keeping the source across suspension.
 */
public final class ServiceRetryContinuation extends ve.c_2 {
    public final FusedLocationSource source;
    public Object result;
    public FusedLocationSource savedSource;
    public int label;

    public ServiceRetryContinuation(FusedLocationSource fusedLocationSource, te.e_2 completion) {
        super(completion);
        this.source = fusedLocationSource;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sign bit on label marks a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.source.requestLocation(0, null, this);
    }
}
