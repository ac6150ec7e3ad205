/*
 * Waits for an integer status code and maps it to an InitState.
 */
package consent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class InitStatusFetcher(private val source: Deferred<Int>) : suspend (CoroutineScope) -> InitState {

    override suspend fun invoke(scope: CoroutineScope): InitState {
        return getCurrentStatus()
    }

    private suspend fun getCurrentStatus(): InitState {
        // Each code from 1 to 7 maps to its own state, and any other value, including 0 or a
        // negative one, gives UNKNOWN. For example, 5 gives INITIALIZED and 9 gives UNKNOWN.
        val state = when (source.await()) {
            2 -> InitState.SECURITY_ERROR
            6 -> InitState.PROCESSING
            1 -> InitState.INITIALIZATION_ERROR
            7 -> InitState.ON_HOLD_FOR_CONSENT
            5 -> InitState.INITIALIZED
            4 -> InitState.INITIALIZING
            3 -> InitState.DESTROYED
            else -> InitState.UNKNOWN
        }
        return state
    }
}
