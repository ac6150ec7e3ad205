/*
 * Awaits the held request's task result, passing null, and returns it.
 */
package app.location

import kotlinx.coroutines.CoroutineScope

class FlowCollectJob(private val request: LocationRequestHolder) {

    suspend fun create(scope: CoroutineScope) = request.awaitTaskResult(null)
}
