/*
 * Declares two ways to get fixes. The first is one-shot suspending calls: fetchUpdate and
 * fetchLocation. The second is continuous flows: managerUpdates, built from a provider name,
 * interval and minimum distance for the LocationManager side, and fusedUpdates, built from a
 * LocationRequestSpec for the fused side. providerFor supplies the provider name that
 * managerUpdates takes.
 */
package app.util

import android.location.Location
import app.location.LocationProvider
import app.metrics.LocationRequestSpec
import app.runtime.LocationGateway
import kotlinx.coroutines.flow.Flow

/**
 * A location source as the SDK's location store drives it: the LocationManager side
 * (managerClient) and the fused side (fusedClient), which one is used, and the fixes of each.
 */
interface LocationClient {
    val managerClient: LocationGateway

    val fusedClient: LocationProvider

    /** True when the fused client is not there and only the LocationManager is asked. */
    val useLocationManager: Boolean

    /** The LocationManager provider for a request priority, or null when none is on. */
    fun providerFor(priority: Int): String?

    /** Asks for the fixes batched so far, for at most timeoutMillis. */
    suspend fun fetchUpdate(timeoutMillis: Long)

    /** A fix not older than maxAgeMillis, or null. */
    suspend fun fetchLocation(maxAgeMillis: Long): Location?

    fun managerUpdates(provider: String, intervalMillis: Long, minDistance: Float): Flow<Location>

    fun fusedUpdates(snapshot: LocationRequestSpec): Flow<Location>
}
