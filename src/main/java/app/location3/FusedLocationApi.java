package app.location3;

import android.app.PendingIntent;
import android.os.Looper;

/**
 * Every call returns a task; NoOpLocationClient completes each with null.
 */
public interface FusedLocationApi {
    o4.l_2 getCurrentLocation(int priority, o4.r_2 cancellationToken);

    o4.l_2 requestLocationUpdates(LocationRequestParams locationRequestParams, d9.b_2 callback, Looper looper);

    o4.l_2 requestLocationUpdatesWithIntent(LocationRequestParams locationRequestParams, PendingIntent pendingIntent);

    o4.l_2 getLastLocation();

    o4.l_2 removeLocationUpdates(PendingIntent pendingIntent);

    o4.l_2 removeLocationUpdates(i4.c_2 callback);
}
