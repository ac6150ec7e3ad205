/*
 * Fetches one-off location fixes, registers and removes background location updates, maps lookup
 * results, and checks whether stored sync timestamps are stale. Registration and removal share one
 * lazily built broadcast PendingIntent, so stopUpdates cancels what requestUpdates registered on
 * the platform or fused client. Construction launches stopUpdates on the app scope to clear
 * registrations tied to that intent. Location calls report failure as null or a failed Result.
 */
package app.scan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.fragment.app.u0_2
import app.config.ConfigValues
import app.location.LocationSource
import app.metrics.LocationRequestSpec
import app.network.coroutines.NetworkStateMonitor
import app.pipeline.SyncPreferences
import di.AppDependencies
import dns.LookupFamily
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.tasks.asDeferred
import app.runtime.ErrorReporter
import model.Query
import model.QuickCheck
import model.StandardCheck
import model.ThoroughCheck
import app.result.Failure
import app.result.Success
import prefs.SharedSyncPreferences
import resolution.ResolveFailure
import resolution.ResolveResult
import resolution.ResolveSuccess

class LocationRepository(
	val context: Context,
	val locationManager: NetworkStateMonitor,
	val dataSource: LocationSource,
	val resolver: suspend (Query, LookupFamily) -> ResolveResult,
	val settings: ConfigValues,
	val preferences: SyncPreferences
) {

	/**
	 * Built on first use; FLAG_UPDATE_CURRENT keeps one intent for the receiver so registrations
	 * and removals match, and it is mutable so location results can be attached on delivery.
	 */
	val updatesIntent: PendingIntent by lazy {
		PendingIntent.getBroadcast(
			context,
			0,
			Intent(context, LocationUpdatesReceiver::class.java),
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
		)
	}

	init {
		AppDependencies.appScope.launch {
			stopUpdates()
		}
	}

	suspend fun getLastLocation(trigger: Long, flags: Int, sessionId: Long): Location? {
		// Returns null both on timeout and when location permission is missing, so callers cannot
		// tell the two apart.
		return try {
			withTimeoutOrNull(sessionId) {
				dataSource.requestCurrentLocation(trigger, flags)
			}
		} catch (e: SecurityException) {
			null
		}
	}

	suspend fun requestUpdates(mode: LocationRequestSpec): Result<Unit> {
		return runCatching {
			val pendingIntent = updatesIntent
			val provider = dataSource.providerFor(mode.priority)
			val deferred: Deferred<*>
			// Platform-only sources have no task to wait for, so an already completed deferred
			// lets the timeout below pass at once; a blank provider registers nothing but still
			// succeeds.
			if (dataSource.platformOnly) {
				if (!provider.isNullOrBlank()) {
					dataSource.platformClient.requestLocationUpdates(provider, mode.intervalMillis, mode.minDistanceMeters, pendingIntent)
				}
				deferred = CompletableDeferred<Void?>(null)
			} else {
				// The platform request joins the fused one only when the settings ask for both.
				if (settings.alsoUseLocationManager && !provider.isNullOrBlank()) {
					dataSource.platformClient.requestLocationUpdates(provider, mode.intervalMillis, mode.minDistanceMeters, pendingIntent)
				}
				deferred = dataSource.fusedClient.requestLocationUpdates(mode, pendingIntent).asDeferred()
			}
			// A timeout throws here, and runCatching turns it into a failed Result.
			withTimeout(settings.updateRequestTimeoutMillis) {
				deferred.await()
			}
		}
	}

	suspend fun stopUpdates(): Result<Unit> {
		return runCatching {
			val callbackIntent = updatesIntent
			val locationManager = dataSource.platformClient.locationManager
			// Platform removal errors are reported and swallowed so the fused removal below still
			// runs.
			try {
				locationManager?.removeUpdates(callbackIntent)
			} catch (t: Throwable) {
				ErrorReporter.report(t)
			}
			dataSource.fusedClient.removeLocationUpdates(callbackIntent).asDeferred().await()
		}
	}

	suspend fun resolve(query: Query, callback: LookupFamily): Any {
		val result = resolver(query, callback)
		// Success carries no data, so a resolved value is dropped and only a failure's error is
		// kept.
		val communicationResult = when (result) {
			is ResolveFailure -> Failure(result.error)
			is ResolveSuccess -> Success(Unit)
		}
		return communicationResult
	}

	fun isExpired(param: u0_2): Boolean {
		val store = preferences as SharedSyncPreferences
		val preferenceKey = store.keyFor(param)
		// Long.MAX_VALUE marks a missing key and becomes null, which makes the check report
		// expired.
		val lastUpdateTimestamp = store.sharedPreferences.getLong(preferenceKey, Long.MAX_VALUE).takeUnless { it == Long.MAX_VALUE }
		val interval = when (param) {
			QuickCheck -> settings.quickCheckMaxAgeMillis
			StandardCheck -> settings.standardCheckMaxAgeMillis
			ThoroughCheck -> settings.thoroughCheckMaxAgeMillis
		}
		val timeSinceLastUpdate = lastUpdateTimestamp?.let {
			System.currentTimeMillis() - it
		}

		// Example: with a 60000 ms limit, a timestamp 90000 ms old gives 90000 > 60000, so
		// expired; exactly 60000 ms old is not.
		return timeSinceLastUpdate == null || timeSinceLastUpdate > interval
	}
}
