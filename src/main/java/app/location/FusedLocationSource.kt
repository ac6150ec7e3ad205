/*
 * Supplies locations through the fused client or, when that client is the NoOpLocationClient,
 * straight from the LocationManager, picking a provider by priority. One-shot reads, update flows
 * and PendingIntent registrations each branch on that choice. Several reads feed
 * updateLastLocation, which keeps the newest fix in a volatile field. Last-known lookups try that
 * cache first, then the system providers, then the client.
 */
package app.location

import android.app.PendingIntent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import app.core.TaskDispatcher
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ExecutorService

class FusedLocationSource(private val client: LocationClient, private val managerHolder: TaskDispatcher) : LocationRequestFactory {

    // The newest fix seen.
    @Volatile private var lastLocation: Location? = null

    // With the NoOpLocationClient the location comes straight from the LocationManager.
    private val lacksFusedClient = client is NoOpLocationClient

    private val lazyDefaults = lazy(StateHolderFactory::instance)
    private val lazyHandler  = lazy { LocationRequestFactory.companionHandler(this) }
    private val lazyExecutor = lazy<ExecutorService>(ExecutorSupplier::instance)

    suspend fun getCurrentLocation(priority: Int, durationMillis: Long?): Location? {
        val loc = if (lacksFusedClient) {
            requestCurrentLocation(priority)
        } else {
            getLegacyLocation(priority, durationMillis)
        }
        // The raw result goes to the cache even when it is invalid, since updateLastLocation
        // decides whether it replaces the cached fix; only a valid location is returned.
        updateLastLocation(loc.singletonOrEmpty())
        return if (loc != null && loc.isValidLocation()) loc else null
    }

    suspend fun requestCurrentLocation(priority: Int): Location? {
        val name = getProviderName(priority) ?: return null

        val deferred = CompletableDeferred<Location?>()
        val signal = CancellationSignal()
        // The cancel listener and the consumer both get the same deferred that the await below
        // waits on.
        signal.setOnCancelListener(
            CancelForwarder(deferred = deferred)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val executor = lazyExecutor.value
            val consumer = LocationForwarder(deferred = deferred)
            val manager = managerHolder.value
            if (manager == null) {
                // With no manager no request can start, so the signal is cancelled, which hands
                // control to the cancel listener.
                signal.cancel()
            } else {
                manager.getCurrentLocation(name, signal, executor, consumer)
            }
        } else {
            // Below API 30 the provider's first update is taken.
            deferred.complete(LocationForwarder.flowOf(this, name, 0L, 0f).first())
        }

        // On the pre-API-30 branch the deferred is already complete, so this returns at once.
        val location = deferred.await()
        updateLastLocation(location.singletonOrEmpty())
        return location
    }

    fun getProviderName(request: Int): String? {
        val mgr = managerHolder

        // Returns the first given provider that the manager reports as enabled, in argument order,
        // or null.
        fun names(vararg ks: String): String? =
            ks.firstOrNull { key -> mgr.isProviderEnabled(key) }

        // Unknown priorities give null. Example: at high accuracy with the fused and GPS providers
        // disabled but network enabled, the result is network; with all three disabled it falls
        // back to passive, if that is enabled.
        return when (request) {
            Priority.PRIORITY_HIGH_ACCURACY -> names(
                LocationManager.FUSED_PROVIDER,
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
            ) ?: names(LocationManager.PASSIVE_PROVIDER)

            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            Priority.PRIORITY_LOW_POWER -> names(
                LocationManager.NETWORK_PROVIDER
            ) ?: names(LocationManager.PASSIVE_PROVIDER)

            Priority.PRIORITY_PASSIVE -> names(LocationManager.PASSIVE_PROVIDER)
            else -> null
        }
    }

    /** The location updates for the request. */
    override fun observeState(request: LocationRequestParams): Flow<Location?> {
        // A priority with no enabled provider gives an empty source instead of failing.
        val updates = if (lacksFusedClient) {
            val source = getProviderName(request.priority)?.let { name ->
                LocationForwarder.flowOf(this, name, request.intervalMillis, request.minDistance)
            } ?: emptyFlow()
            IndexedFlowCollector(source, 15)
        } else
            LocationForwarder.legacyFlow(this, request)
        return IndexedFlowCollector(updates, 16)
            .create(this::lastKnownOrNull)
    }

    /** Registers the PendingIntent for updates straight with the LocationManager. */
    fun registerUpdates(request: LocationRequestParams, intent: PendingIntent) {
        val name = getProviderName(request.priority) ?: return
        if (!name.isBlank()) {
            managerHolder.value?.requestLocationUpdates(
                name,
                request.intervalMillis,
                request.minDistance,
                intent
            )
        }
    }

    fun updateLastLocation(locations: List<Location>) {
        val candidate = locations.maxByOrNull(Location::getTime) ?: return
        val prev = lastLocation
        // The first candidate is taken even when invalid; after that a candidate must be strictly
        // newer and valid. Example: a cached time of 1000 is replaced by a valid fix at 1500, but
        // not by one at 1000 or 900.
        if (prev == null || (candidate.time > prev.time && candidate.isValidLocation())) {
            lastLocation = candidate
        }
    }

    suspend fun getLegacyLocation(priority: Int, maxAge: Long?): Location? {
        if (lacksFusedClient) return null

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val signal = CancelSignalHolder()
                // On API 31 and above the client does a single current-location read, and
                // signal::cancel is passed to awaitTaskResult with the task.
                val task = client.getCurrentLocation(priority, signal.signal)

                task.awaitTaskResult(signal::cancel) as Location?
            } catch (e: SecurityException) {
                null
            }
        } else {
            // Below API 31 a request carrying the priority and maxAge, with zero interval and
            // distance, is observed, and only its first emitted list is read.
            val request = LocationRequestParams(0L, 0f, priority, 0L, 1, maxAge)
            val updates = if (lacksFusedClient) emptyFlow() else LocationForwarder.legacyFlow(this, request)
            // The newest fix of the first list received.
            updates.first()?.maxByOrNull(Location::getTime)
        }
    }

    override suspend fun fetchLocation(
        maxAge: Long,
        priority: Int,
        timeoutMillis: Long
    ): Location? = withTimeoutOrNull(timeoutMillis) {
        // The result is null if the read does not finish within timeoutMillis; maxAge is passed on
        // as the duration, and only the fused path uses it.
        getCurrentLocation(priority, maxAge)
    }

    /** Reads the system's last known fixes through the providers and the fused client. */
    suspend fun getLastKnownLocation(maxAge: Long): Location? {
        lastLocation?.let { cached -> cached.getRecentLocation(maxAge)?.let { return it } }

        // Each provider read has its own runCatching, so a failing provider is skipped, and any
        // other failure gives an empty list; the fused provider name is added and duplicates are
        // dropped.
        val providers = runCatching {
            val mgr = managerHolder.value
            (mgr?.allProviders ?: emptyList())
                .plus(LocationManager.FUSED_PROVIDER)
                .distinct()
                .mapNotNull { runCatching { managerHolder.value?.getLastKnownLocation(it) }.getOrNull() }
        }.getOrNull()

        (providers ?: emptyList())
            .filterValidLocations()
            .maxByOrNull(Location::getTime)
            ?.let { recent ->
                recent.getRecentLocation(maxAge)?.let { fresh ->
                    updateLastLocation(fresh.singletonOrEmpty())
                    return if (fresh.isValidLocation()) fresh else null
                }
            }

        // This is reached only when neither the cache nor the providers give a fix recent enough
        // for maxAge.
        val fused = client.getLastLocation().awaitTaskResult(maxAge) { null }?.getRecentLocation(maxAge)
        updateLastLocation(fused.singletonOrEmpty())
        return fused.takeIf { it != null && it.isValidLocation() }
    }

    /** Removes the update requests. */
    override fun removeRequest(intent: PendingIntent): Deferred<Void?> {
        // Updates may also be registered with the manager, so they are removed there first, with
        // failures ignored.
        runCatching { managerHolder.value?.removeUpdates(intent) }
        return wrap(client.removeLocationUpdates(intent))
    }

    override fun createRequest(
        locationRequest: LocationRequestParams,
        locationMasterIntent: PendingIntent,
        useAlternative: Boolean
    ): Deferred<Void?> {
        // Without a fused client the intent is registered with the manager and an already
        // completed deferred is returned; otherwise useAlternative adds that registration beside
        // the client's request.
        return if (lacksFusedClient) {
            registerUpdates(locationRequest, locationMasterIntent)
            CompletableDeferred<Void?>(null)
        } else {
            if (useAlternative) registerUpdates(locationRequest, locationMasterIntent)
            wrap(client.requestLocationUpdates(locationRequest, locationMasterIntent))
        }
    }
}
