/*
 * Called as a plain function, it removes exactly this callback from the source's fused client, so
 * it must hold the instance that was registered.
 */
package network.events

import app.location.LocationSource
import com.google.android.gms.location.LocationCallback

/**
 * Removes a fused location callback when its flow is no longer collected.
 */
class UnregisterBlock(private val source: LocationSource, private val callback: LocationCallback) : () -> Unit {
    override fun invoke() {
        source.fusedClient.removeLocationUpdates(callback)
    }
}
