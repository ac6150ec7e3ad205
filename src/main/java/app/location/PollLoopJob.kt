/*
 * Polls the reporter while the scope stays active, emitting a fix only when its state is
 * NetworkState.both and the fetch returns non-null, then waits the configured interval each round.
 */
package app.location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PollLoopJob(private val owner: LocationReporter, private val collector: FlowCollector<LocationFix?>) {

    suspend fun create(scope: CoroutineScope) {
        while (scope.isScopeActive()) {
            val state = owner.state()
            val location = if (state == NetworkState.both) {
                owner.fetch(ValidateStateHandler.INSTANCE, state)
            } else null

            location?.let { collector.emit(it) }
            delay(owner.config.intervalMillis)
        }
    }
}
