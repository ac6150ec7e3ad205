/*
 * Fetches the LocationManager once at construction. The provider check answers false when there is
 * no manager or the check throws, and the update request does nothing without a manager.
 */
package app.runtime

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.location.LocationManager

/**
 * The platform LocationManager as the location source uses it (null where there is none).
 */
class LocationGateway(context: Context) {
    @JvmField
    val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    fun isProviderOn(provider: String): Boolean =
        runCatching { locationManager?.isProviderEnabled(provider) == true }.getOrDefault(false)

    @SuppressLint("MissingPermission")
    fun requestUpdates(provider: String, intervalMillis: Long, minDistance: Float, intent: PendingIntent) {
        // Fixes go to the PendingIntent, so no looper or listener is needed.
        locationManager?.requestLocationUpdates(provider, intervalMillis, minDistance, intent)
    }
}
