package app.location3;

/**
 * Frame for requestPostalCode, holding coordinates, priority, status and lock across suspension.
 */
public final class LocationContinuation extends ve.c_2 {
    public final SignedApiClient client;
    public double savedLatitude;
    public SignedApiClient savedClient;
    public Priority savedPriority;
    public double savedLongitude;
    public String savedPostalCode;
    public LocationStatus savedStatus;
    public pf.d_2 savedLock;
    public Object result;
    public int label;

    public LocationContinuation(SignedApiClient client, te.e_2 completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sign bit marks a resume; the zero and null arguments below are placeholders.
        this.label |= Integer.MIN_VALUE;
        return SignedApiClient.requestPostalCode(this.client, 0.0d, 0.0d, null, null, null, this);
    }
}
