/*
 * Passes each network event it receives to the monitor's updates flow through emit.
 */
package app.network.coroutines

import app.init.NetworkEvent

class CollectNetworkEvents(private val networkStateMonitor: NetworkStateMonitor) {
    suspend operator fun invoke(value: NetworkEvent) {
        networkStateMonitor.updates.emit(value)
    }
}
