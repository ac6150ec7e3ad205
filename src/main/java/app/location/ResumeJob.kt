/*
 * Calls the location service's scheduleWorker and returns once it completes.
 */
package app.location

import kotlinx.coroutines.CoroutineScope

class ResumeJob(private val manager: LocationService) {

    suspend fun create(scope: CoroutineScope) {
        manager.scheduleWorker()
    }
}
