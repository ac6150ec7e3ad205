/*
 * Adds a StateListener for the producer scope to the tracker and removes it when the scope closes.
 * The first listener reads the system state and starts tracking. Every newly added listener is
 * sent the current state at once.
 */
package network.events

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger
import network.tracking.TAG

class ObserveNetworkState(private val networkMonitor: NetworkMonitorService) {

    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val callback = StateListener(networkMonitor, scope)

        // Add and notify immediately
        val tracker = networkMonitor.tracker
        // The add, the first-time start and the first delivery all run while holding tracker.lock.
        synchronized(tracker.lock) {
            if (tracker.listeners.add(callback)) {
                // A size of 1 means this is the only listener, so tracking starts now.
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readSystemState()
                    Logger.get().debug(TAG, "Initial state: ${tracker.currentState}")
                    tracker.startTracking()
                }
                callback.onStateChanged(tracker.currentState)
            }
        }

        // Suspend until the flow is cancelled, then stop listening
        scope.awaitClose {
            networkMonitor.tracker.removeListener(callback)
        }
    }
}
