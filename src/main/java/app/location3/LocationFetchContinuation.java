package app.location3;

import android.location.Location;

public final class LocationFetchContinuation extends ve.c_2 {
    public final GeoRepository repository;
    public Object result;
    public Priority savedPriority;
    public GeoRepository savedRepository;
    public LocationStatus savedStatus;
    public Location location;
    public int label;

    public LocationFetchContinuation(GeoRepository repository, te.e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sign bit set above marks a resume for fetchLocation.
        Object outcome = GeoRepository.fetchLocation(this.repository, null, this);
        // The suspension marker passes up unchanged; any other value is wrapped in pe.f_2.
        if (outcome == ue.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new pe.f_2(outcome);
    }
}
