/*
 * Hides the fused location provider behind calls that each return a Task: a one-shot current or
 * last location, updates sent to a callback on a Looper or to a PendingIntent, and removal of
 * updates.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

/**
 * Every call returns a task; NoOpLocationClient completes each with null.
 */
public interface FusedLocationApi {
    Task getCurrentLocation(int priority, CancellationToken cancellationToken);

    Task requestLocationUpdates(LocationRequestParams locationRequestParams, d9.b_2 callback, Looper looper);

    Task requestLocationUpdatesWithIntent(LocationRequestParams locationRequestParams, PendingIntent pendingIntent);

    Task getLastLocation();

    /**
     * Removal is overloaded by argument type; this PendingIntent form takes the same kind of
     * target as requestLocationUpdatesWithIntent.
     */
    Task removeLocationUpdates(PendingIntent pendingIntent);

    Task removeLocationUpdates(i4.c_2 callback);
}
