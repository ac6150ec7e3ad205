package app.location3;

public final class StatusContinuation extends ve.c_2 {
    public final FusedLocationSource source;
    public Object result;
    public int label;

    public StatusContinuation(FusedLocationSource fusedLocationSource, te.e_2 completion) {
        super(completion);
        this.source = fusedLocationSource;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sign bit on label makes getLegacyLocation resume rather than start over.
        this.label |= Integer.MIN_VALUE;
        return this.source.getLegacyLocation(0, null, this);
    }
}
