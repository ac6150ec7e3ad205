/*
 * Contract for a location source: flows report location changes, updates for the given request
 * parameters, availability and status, while the suspend-style methods take their continuation
 * last and return either a result or a suspension marker.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

/**
 * Location source with flows for changes, updates, availability and status, and suspend calls
 * taking a continuation last.
 */
public interface LocationRepository extends LocationService {

    Flow locationChanges();

    Flow locationUpdates(LocationRequestParams params);

    Flow availabilityChanges();

    Object fetchLastLocation(Continuation continuation);

    Object awaitLocation(long timeoutMillis, int priority, long maxAgeMillis, Continuation continuation);

    /**
     * Unlike the others, this takes a ContinuationImpl, so a caller must pass a compiled coroutine
     * frame.
     */
    Object processLocation(Location location, ContinuationImpl continuation);

    Object prepare(Context context, Continuation continuation);

    LocationFix toLocationFix(Location location, Priority priority, LocationStatus status, String provider);

    Object release(Context context, Continuation continuation);

    Flow statusChanges();
}
