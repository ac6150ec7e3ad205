/*
 * Builds a passive-priority request from the service's settings, using their interval, and their
 * timeout as the minimum update interval, with zero minimum distance. It then passes each value of
 * the resulting shared flow to the service's updateState.
 */
package app.location

import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope

class UpdateRequestJob(private val manager: LocationService) {

    suspend fun create(scope: CoroutineScope) {
        val config = manager.store()
        val params = manager.settings()

        val request = LocationRequestParams(
            intervalMillis = params.intervalMillis,
            minDistance = 0f,
            priority = Priority.PRIORITY_PASSIVE,
            minUpdateIntervalMillis = params.timeout,
            null,
            null
        )

        config.getRequest(request)
            .createSharedFlow()
            .collect { manager.updateState(it) }
    }

}
