/*
 * Calls the location service's stop and returns once it completes.
 */
package app.location

import kotlinx.coroutines.CoroutineScope

class StopJob(private val manager: LocationService) {

    suspend fun create(scope: CoroutineScope) {
        manager.stop()
    }
}
