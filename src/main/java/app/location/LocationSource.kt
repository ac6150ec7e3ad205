/*
 * Gets a device location from the fused client or the platform LocationManager and keeps the
 * newest fix it sees in a volatile field. requestCurrentLocation tries a one-shot fused request
 * first and falls back to the LocationManager. getFreshLocation tries three sources in turn: the
 * memory cache, every provider's last known fix, and then the fused client's last location. It
 * rejects mock fixes and fixes older than the allowed age. The fetching methods pass what they get
 * to updateCachedLocation, which only moves the cache forward in time, and the override members
 * expose these methods to LocationClient callers.
 */
package app.location

import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import app.config.NullFusedLocationApi
import app.core.CancelSignalHolder
import app.deferred.FlushBlock
import app.deferred.NoOpHandler
import app.metrics.LocationRequestSpec
import app.runtime.LocationGateway
import app.util.isMockLocation
import app.util.singletonOrEmpty
import app.result.toResult
import app.util.LocationClient
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import locking.LocationLock
import network.events.UnregisterBlock
import app.result.Success
import kotlinx.coroutines.tasks.await
import tasks.awaitTaskWithTimeout

/**
 * Gets the device's location in several ways: the LocationManager's `getCurrentLocation`, a
 * request for updates whose first result is taken, the fused client's `getLastLocation`, and the
 * last known locations of all providers. The newest fix seen is kept in memory
 * (`cachedLocation`).
 */
class LocationSource(
    override val fusedClient: LocationProvider,
    private val providerHolder: LocationGateway,
) : LocationClient {
    // True when the fused client is the NullFusedLocationApi without Play services: then only the
    // LocationManager is used.
    val lacksFusedClient = fusedClient is NullFusedLocationApi

    /**
     * Volatile so that a fix written on a callback or executor thread is seen by readers on other
     * threads.
     */
    @Volatile
    private var cachedLocation: Location? = null
    private val lock = LocationLock()
    /**
     * Always the passive provider; adding it to the provider set in getAllLastKnownLocations means
     * it is queried even when allProviders does not list it.
     */
    private val fallbackProvider = lazy { LocationManager.PASSIVE_PROVIDER }
    /**
     * Fused update callbacks are delivered on the main thread's looper.
     */
    private val looperProvider = lazy { Looper.getMainLooper() }
    /**
     * Created only on first use, on R and later, to run getCurrentLocation callbacks on one
     * background thread.
     */
    private val executorProvider = lazy<ExecutorService> { Executors.newSingleThreadExecutor() }

    suspend fun requestCurrentLocation(accuracy: Int, deadlineMs: Long?): Location? {
        val location = when {
            lacksFusedClient -> {
                requestCurrentLocationCompat(accuracy)
            }

            else -> {
                // A null from the fused attempt, such as after a SecurityException on S and later,
                // falls through to the LocationManager path.
                val singleShot = requestLocationOnce(accuracy, deadlineMs)
                singleShot ?: requestCurrentLocationCompat(accuracy)
            }
        }
        updateCachedLocation(location.singletonOrEmpty())
        return location
    }

    /**
     * The current location through the LocationManager's getCurrentLocation.
     */
    private suspend fun requestCurrentLocationCompat(accuracy: Int): Location? {
        // With no enabled provider for this accuracy, it returns null without asking the platform.
        val provider = selectProvider(accuracy) ?: return null
        return CompletableDeferred<Location?>().also { deferred ->
            val signal = CancellationSignal()
            // When the LocationManager is missing, the signal is cancelled at once, and this
            // listener is then the only thing set up to act on the deferred in that branch.
            signal.setOnCancelListener(CancelForwarder(deferred))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val executor = executorProvider.value
                val callback = LocationForwarder(deferred)
                val manager = providerHolder.locationManager ?: run {
                    signal.cancel()
                    return@also
                }
                manager.getCurrentLocation(provider, signal, executor, callback)
            } else {
                // Requests updates and takes the first fix of the flow.
                val completion = callbackFlow(LocationRequestBlock(this, provider, 0L, 0f))
                // Suspends until the first fix arrives; that collector then stops, which ends the
                // update request opened by the flow.
                deferred.complete(completion.first())
            }
        }.await()
    }

    /**
     * Without a fused client there is nothing to flush, so it reports success. Otherwise a flush
     * failure or timeout is caught by runCatching and returned as a failed result instead of being
     * thrown.
     */
    suspend fun flushLocations(timeoutMs: Long) = if (lacksFusedClient) {
        Success(Unit)
    } else {
        runCatching {
            val task = fusedClient.flushLocations()
            withTimeout(timeoutMs, FlushBlock(task))
            Unit
        }.toResult()
    }

    /**
     * Walks the enabled providers in a fixed preference order for each priority. For example, high
     * accuracy with GPS off and network on gives NETWORK_PROVIDER. An unknown priority constant
     * gives null.
     */
    fun selectProvider(accuracy: Int): String? {
        return when (accuracy) {
            LocationRequest.PRIORITY_HIGH_ACCURACY -> when {
                providerHolder.isProviderOn(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
                providerHolder.isProviderOn(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                providerHolder.isProviderOn(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                providerHolder.isProviderOn(fallbackProvider.value) -> fallbackProvider.value
                else -> null
            }

            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, LocationRequest.PRIORITY_LOW_POWER -> when {
                providerHolder.isProviderOn(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                providerHolder.isProviderOn(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                else -> null
            }

            LocationRequest.PRIORITY_NO_POWER -> when {
                providerHolder.isProviderOn(LocationManager.PASSIVE_PROVIDER) -> LocationManager.PASSIVE_PROVIDER
                else -> null
            }

            else -> null
        }
    }

    /**
     * Only a strictly newer time replaces the cache. With a cached time of 1000 and candidates at
     * 900 and 1200, the cache becomes 1200. An equal time keeps the old fix, and an empty list
     * changes nothing.
     */
    private fun updateCachedLocation(candidates: List<Location>) {
        val newest = candidates.maxByOrNull(Location::getTime) ?: return
        val current = cachedLocation
        if (current == null || newest.time > current.time) {
            cachedLocation = newest
        }
    }

    /**
     * On S and later it asks the fused client through requestLocationSettings with a cancel token,
     * and deadlineMs is not used. Older releases build a one-update request and take the newest
     * fix of the first batch.
     */
    private suspend fun requestLocationOnce(accuracy: Int, deadlineMs: Long?): Location? {
        if (lacksFusedClient) return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val cancels = CancelSignalHolder()
            return try {
                val task = fusedClient.requestLocationSettings(accuracy, cancels.token)
                task.await(cancels)
            } catch (error: SecurityException) {
                null
            }
        }
        val request = LocationRequestSpec(0L, 0f, accuracy, 0L, 0L, 1, deadlineMs)
        val updates: Flow<List<Location>?> = if (lacksFusedClient) {
            emptyFlow()
        } else {
            callbackFlow {
                val callback = LocationResultCallback(0) { trySend(it as List<Location>?) }
                // A failed registration closes the flow with its exception.
                runCatching {
                    val task = fusedClient.requestLocationUpdates(request, callback, looperProvider.value)
                    task.await()
                }.exceptionOrNull()?.let { close(it) }
                // When the collector stops after first(), the callback is unregistered, so no
                // updates outlive this call.
                awaitClose(UnregisterBlock(this@LocationSource, callback))
            }
        }
        // yield the first value
        return updates.first()?.maxByOrNull(Location::getTime)
    }

    /**
     * The caller's maximum age is also used as the wait limit, so a 5000 ms max age waits at most
     * 5000 ms.
     */
    private suspend fun lastLocationWithTimeout(timeoutMs: Long): Location? {
        val result = awaitTaskWithTimeout(fusedClient.getLastLocation(), timeoutMs, NoOpHandler.INSTANCE)
        updateCachedLocation(result.singletonOrEmpty())
        return result
    }

    /**
     * The set drops duplicate provider names. A provider that throws is skipped, and a failure of
     * the whole lookup yields an empty list. Whatever it finds is also offered to the cache.
     */
    fun getAllLastKnownLocations(): List<Location> {
        return runCatching {
            val providers = (providerHolder.locationManager?.allProviders ?: emptyList())
                .toSet() + fallbackProvider.value
            providers.mapNotNull { provider ->
                runCatching {
                    providerHolder.locationManager?.getLastKnownLocation(provider)
                }.getOrNull()
            }
        }.getOrNull().orEmpty().also(::updateCachedLocation)
    }

    /**
     * Each step applies the same filter: not a mock and younger than maxAgeMs. With maxAgeMs 60000
     * and a cached fix 30 s old, it returns at once without touching any provider.
     */
    suspend fun getFreshLocation(maxAgeMs: Long): Location? {
        // 0. Memory cache
        val memoryCache = cachedLocation
            ?.takeIf { !it.isMockLocation }
            ?.takeIf { System.currentTimeMillis() - it.time < maxAgeMs }
        if (memoryCache != null) {
            return memoryCache
        }

        // 1. Newest of all last known locations
        val ultraFast = getAllLastKnownLocations()
            .maxByOrNull(Location::getTime)
            ?.takeIf { !it.isMockLocation }
            ?.takeIf { System.currentTimeMillis() - it.time < maxAgeMs }
        if (ultraFast != null) {
            updateCachedLocation(ultraFast.singletonOrEmpty())
            return ultraFast
        }

        // 2. Last location from fusedClient
        val fresh = lastLocationWithTimeout(maxAgeMs)
            ?.takeIf { !it.isMockLocation }
            ?.takeIf { System.currentTimeMillis() - it.time < maxAgeMs }
        // A rejected or missing fused result leaves the cache as it was and returns null.
        updateCachedLocation(fresh.singletonOrEmpty())
        return fresh
    }

    override val managerClient: LocationGateway
        get() = providerHolder

    override val useLocationManager: Boolean
        get() = lacksFusedClient

    /**
     * Delegates to selectProvider, so the same preference table applies.
     */
    override fun providerFor(priority: Int): String? = selectProvider(priority)

    /**
     * The flush result is dropped, so a timeout or failure is not reported to the caller.
     */
    override suspend fun fetchUpdate(timeoutMillis: Long) {
        flushLocations(timeoutMillis)
    }

    override suspend fun fetchLocation(maxAgeMillis: Long): Location? = getFreshLocation(maxAgeMillis)

    override fun managerUpdates(provider: String, intervalMillis: Long, minDistance: Float): Flow<Location> =
        callbackFlow(LocationRequestBlock(this, provider, intervalMillis, minDistance))

    /**
     * Unlike requestLocationOnce, this emits every fix in each batch one by one and runs until the
     * collector cancels. That cancellation unregisters the callback.
     */
    override fun fusedUpdates(snapshot: LocationRequestSpec): Flow<Location> = if (lacksFusedClient) {
        emptyFlow()
    } else {
        callbackFlow {
            val callback = LocationResultCallback(0) { fixes -> (fixes as List<Location>).forEach { trySend(it) } }
            runCatching { fusedClient.requestLocationUpdates(snapshot, callback, looperProvider.value).await() }
                .exceptionOrNull()?.let { close(it) }
            awaitClose(UnregisterBlock(this@LocationSource, callback))
        }
    }

    /**
     * Keeps the fix as the newest known one when it is newer.
     */
    fun remember(location: Location) {
        // Goes through the same newer-only rule, so an older fix passed here is ignored.
        updateCachedLocation(location.singletonOrEmpty())
    }

    /**
     * Wraps the fused client and a gateway built from the context into a source.
     */
    companion object {
        /**
         * A source over the platform LocationManager and the given fused client.
         */
        @JvmStatic
        fun create(context: Context, client: FusedLocationProviderClient): LocationSource =
            LocationSource(LocationProvider(client), LocationGateway(context))
    }
}
