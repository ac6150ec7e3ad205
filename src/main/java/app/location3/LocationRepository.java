package app.location3;

import android.content.Context;
import android.location.Location;

/**
 * Location source with flows for changes, updates, availability and status, and suspend calls
 * taking a continuation last.
 */
public interface LocationRepository extends LocationService {

    lf.h_2 locationChanges();

    lf.h_2 locationUpdates(LocationRequestParams params);

    lf.h_2 availabilityChanges();

    Object fetchLastLocation(te.e_2 continuation);

    Object awaitLocation(long timeoutMillis, int priority, long maxAgeMillis, te.e_2 continuation);

    Object processLocation(Location location, ve.c_2 continuation);

    Object prepare(Context context, te.e_2 continuation);

    LocationFix toLocationFix(Location location, Priority priority, LocationStatus status, String provider);

    Object release(Context context, te.e_2 continuation);

    lf.h_2 statusChanges();
}
