/*
 * FusedLocationApi implementation that never touches location services; each method ignores its
 * arguments and returns an already-completed Task.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Location client that does nothing; every call completes with a null result. */
public final class NoOpLocationClient implements FusedLocationApi {

    @Override
    public final Task getCurrentLocation(int priority, CancellationToken cancellationToken) {
        // Callers awaiting this Task get null at once, so they must treat null as no location.
        return Tasks.forResult(null);
    }

    @Override
    public final Task requestLocationUpdates(LocationRequestParams locationRequest, d9.b_2 locationCallback, Looper looper) {
        return Tasks.forResult(null);
    }

    @Override
    public final Task requestLocationUpdatesWithIntent(LocationRequestParams locationRequest, PendingIntent pendingIntent) {
        return Tasks.forResult(null);
    }

    @Override
    public final Task getLastLocation() {
        // A null last location means none is known; nothing is cached here.
        return Tasks.forResult(null);
    }

    @Override
    public final Task removeLocationUpdates(PendingIntent intent) {
        // Removing updates succeeds trivially because none were ever registered.
        return Tasks.forResult(null);
    }

    @Override
    public final Task removeLocationUpdates(i4.c_2 callback) {
        return Tasks.forResult(null);
    }
}
