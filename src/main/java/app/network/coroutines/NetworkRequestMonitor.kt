/*
 * Watches three kinds of networks at once and feeds every event into the monitor's shared updates
 * flow. Each observeNetworks call is given a NetworkRequest, a transport mapper and an event
 * mapper, and its flow is wrapped in an IndexedFlow with a number. merge interleaves the three
 * flows in arrival order. onEach hands each event to CollectNetworkEvents before it passes on.
 */
package app.network.coroutines

import android.net.NetworkRequest
import app.runtime.ErrorHandler
import app.flow.IndexedFlow
import app.network.cellular.CellularEventMapper
import app.network.transport.TransportMappers
import app.network.vpn.VpnEventMapper
import app.network.vpn.VpnTransportMapper
import app.network.wifi.WifiEventMapper
import app.scan.ScanTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * Has no state of its own; all observation and output go through the given NetworkStateMonitor.
 */
class NetworkRequestMonitor(private val networkMonitorService: NetworkStateMonitor) {

    suspend fun invoke(scope: CoroutineScope) {
        // The VPN request removes capability 15 because Android's NetworkRequest.Builder adds
        // NOT_VPN by default, and without removing it no VPN network could match. ScanTask and the
        // ErrorHandler built with SecurityExceptionPredicate also wrap the merged flow. The final
        // collect() has no action, so it only starts the chain and suspends until the chain ends.
        lf.r_2(
            lf.p_2(
                merge(
                    IndexedFlow(
                        lf.v_2(
                            networkMonitorService.observeNetworks(
                                NetworkRequest.Builder()
                                    .addTransportType(0)
                                    .addCapability(12)
                                    .build(),
                                TransportMappers.CELLULAR,
                                CellularEventMapper
                            )
                        ),
                        6
                    ),
                    IndexedFlow(
                        lf.v_2(
                            networkMonitorService.observeNetworks(
                                NetworkRequest.Builder()
                                    .addTransportType(1)
                                    .addCapability(12)
                                    .build(),
                                TransportMappers.WIFI,
                                WifiEventMapper
                            )
                        ),
                        8
                    ),
                    IndexedFlow(
                        lf.v_2(
                            networkMonitorService.observeNetworks(
                                NetworkRequest.Builder()
                                    .addTransportType(4)
                                    .removeCapability(15)
                                    .addCapability(12)
                                    .build(),
                                VpnTransportMapper,
                                VpnEventMapper
                            )
                        ),
                        7
                    )
                ).onEach(CollectNetworkEvents(networkMonitorService)::invoke),
                ScanTask(networkMonitorService)
            ),
            ErrorHandler(SecurityExceptionPredicate)
        ).collect()
    }
}
