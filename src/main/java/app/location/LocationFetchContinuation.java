/*
 * Suspended state for GeoRepository.fetchLocation, saving priority, status, repository and the
 * Android Location across a suspension; resuming re-enters fetchLocation through this object.
 */
package app.location;

import android.location.Location;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import outcome.Outcome;

public final class LocationFetchContinuation extends ContinuationImpl {
    public final GeoRepository repository;
    public Object result;
    public Priority savedPriority;
    public GeoRepository savedRepository;
    public LocationStatus savedStatus;
    public Location location;
    public int label;

    public LocationFetchContinuation(GeoRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption, so fetchLocation continues from the step stored
        // in label instead of treating the null argument as a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = GeoRepository.fetchLocation(this.repository, null, this);
        // The suspension marker passes up unchanged; any other value is boxed as a kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Outcome.box(outcome);
    }
}
