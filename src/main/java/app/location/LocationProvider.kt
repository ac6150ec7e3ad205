/*
 * Open wrapper over a FusedLocationProviderClient that takes LocationRequestSpec values instead of
 * platform requests. Each method forwards to the client and returns its Task without awaiting it.
 * The client must be non-null before any call, since every method dereferences it with !!.
 */
package app.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.location.Location
import android.os.Looper
import app.metrics.LocationRequestSpec
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task

/**
 * The fused location client as the location source uses it.
 */
@SuppressLint("MissingPermission")
open class LocationProvider(private val client: FusedLocationProviderClient?) {

    open fun flushLocations(): Task<Void> = client!!.flushLocations()

    /**
     * One current fix at the given priority: the fused client's last location.
     */
    open fun requestLocationSettings(priority: Int, token: CancellationToken): Task<Location?> = client!!.lastLocation

    /**
     * Each call converts the spec anew, and callbacks run on the given looper. The PendingIntent
     * variant below sends results to the intent instead.
     */
    open fun requestLocationUpdates(request: LocationRequestSpec, callback: LocationCallback, looper: Looper): Task<Void> =
        client!!.requestLocationUpdates(request.toLocationRequest(), callback, looper)

    open fun requestLocationUpdates(request: LocationRequestSpec, intent: PendingIntent): Task<Void> =
        client!!.requestLocationUpdates(request.toLocationRequest(), intent)

    open fun removeLocationUpdates(callback: LocationCallback): Task<Void> = client!!.removeLocationUpdates(callback)

    open fun removeLocationUpdates(intent: PendingIntent): Task<Void> = client!!.removeLocationUpdates(intent)

    open fun getLastLocation(): Task<Location?> = client!!.lastLocation
}
