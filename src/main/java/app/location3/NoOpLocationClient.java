package app.location3;

import android.app.PendingIntent;
import android.os.Looper;

/** Location client that does nothing; every call completes with a null result. */
public final class NoOpLocationClient implements FusedLocationApi {

    @Override
    public final o4.l_2 getCurrentLocation(int priority, o4.r_2 cancellationToken) {
        // Every method returns a task already completed with null and registers nothing.
        return e3.n_2.r(null);
    }

    @Override
    public final o4.l_2 requestLocationUpdates(LocationRequestParams locationRequest, d9.b_2 locationCallback, Looper looper) {
        return e3.n_2.r(null);
    }

    @Override
    public final o4.l_2 requestLocationUpdatesWithIntent(LocationRequestParams locationRequest, PendingIntent pendingIntent) {
        return e3.n_2.r(null);
    }

    @Override
    public final o4.l_2 getLastLocation() {
        // Callers must handle a null location, since even the last location is null here.
        return e3.n_2.r(null);
    }

    @Override
    public final o4.l_2 removeLocationUpdates(PendingIntent intent) {
        // Removal also succeeds with null, even when nothing was registered.
        return e3.n_2.r(null);
    }

    @Override
    public final o4.l_2 removeLocationUpdates(i4.c_2 callback) {
        return e3.n_2.r(null);
    }
}
