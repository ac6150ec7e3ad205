/*
 * Bridges platform and fused location callbacks into coroutines. Two listeners complete or cancel
 * a deferred for a one-shot fix, and one producer block turns LocationManager updates into channel
 * sends. Two blocks emit a source's update flow, and one action records each emitted fix on the
 * source.
 */
package app.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.CancellationSignal
import android.os.Looper
import app.metrics.LocationRequestSpec
import java.util.function.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Cancels the pending current-location request's result when its signal is cancelled.
 */
class CancelForwarder(private val deferred: CompletableDeferred<Location?>) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        deferred.cancel()
    }
}

/**
 * Completes the current-location request with the fix it got (null when none).
 */
class LocationForwarder(private val deferred: CompletableDeferred<Location?>) : Consumer<Location?> {
    override fun accept(location: Location?) {
        // complete has no effect once the deferred is completed or cancelled, so a fix that
        // arrives after cancellation is dropped.
        deferred.complete(location)
    }
}

/**
 * Sends the LocationManager's fixes of one provider into the flow until it is closed.
 */
@SuppressLint("MissingPermission")
class LocationRequestBlock(
    private val source: LocationSource,
    private val provider: String,
    private val intervalMillis: Long,
    private val minDistance: Float,
) : suspend (ProducerScope<Location>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Location>) {
        // trySend does not suspend the looper thread; when the channel cannot take a fix, that fix
        // is lost rather than queued.
        val listener = LocationChangeListener(0) { scope.trySend(it as Location) }
        val manager = source.managerClient.locationManager
        if (manager == null) {
            // Without a LocationManager the channel closes at once, so awaitClose returns and the
            // flow ends empty.
            scope.close()
        } else {
            // Fixes are delivered on the main looper, whichever thread collects the flow.
            manager.requestLocationUpdates(provider, intervalMillis, minDistance, listener, Looper.getMainLooper())
        }
        // Both branches reach here. On cancel or close the listener is unregistered, and the safe
        // call skips that step when there was no manager.
        scope.awaitClose { manager?.removeUpdates(listener) }
    }
}

/**
 * A session's fixes from the LocationManager.
 */
class LocationUpdateCoroutine(
    private val source: LocationSource,
    private val provider: String,
    private val intervalMillis: Long,
    private val minDistance: Float,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emitAll(source.managerUpdates(provider, intervalMillis, minDistance))
    }
}

/**
 * A session's fixes from the fused client.
 */
class LocationRequestCoroutine(
    private val source: LocationSource,
    private val snapshot: LocationRequestSpec,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emitAll(source.fusedUpdates(snapshot))
    }
}

/**
 * Keeps each fix of a session as the source's newest known one.
 */
class StorePagesContinuation(private val source: LocationSource) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        if (value is Location) {
            source.remember(value)
        }
    }
}
