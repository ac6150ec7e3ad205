package app.network.coroutines

import android.net.NetworkRequest
import app.init.NetworkEvent
import app.init.NetworkEventMapper
import app.network.callback.NetworkCallbackImpl
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class RegisterNetworkCallback(
    private val transportMapper: NetworkEventMapper,
    private val eventMapper: NetworkEventMapper,
    private val networkMonitorService: NetworkStateMonitor,
    private val networkRequest: NetworkRequest
) {

    suspend operator fun invoke(scope: ProducerScope<NetworkEvent>) {
        // The callback pushes mapped events into this producer scope.
        val networkCallback = NetworkCallbackImpl(transportMapper, eventMapper, scope)
        // A registration failure closes the flow with that exception instead of throwing from
        // here.
        runCatching {
            // With no connectivity manager, nothing is registered and the flow stays open without
            // events.
            networkMonitorService.connectivity.connectivityManager
                ?.registerNetworkCallback(networkRequest, networkCallback.callback)
        }.onFailure { e ->
            scope.close(e)
        }

        // Runs on cancel or close, including after a failed registration, when the callback was
        // never registered and unregistering it throws; that error is dropped.
        scope.awaitClose {
            runCatching {
                networkMonitorService.connectivity.connectivityManager
                    ?.unregisterNetworkCallback(networkCallback.callback)
            }
        }
    }
}
