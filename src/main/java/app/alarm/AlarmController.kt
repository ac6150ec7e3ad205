/*
 * Connects location tracking to an alarm schedule held per integer key. When built with
 * startTracking, it queues a job that calls fetchConfig on the shared location source, then
 * launches loadConfig. loadConfig runs ScheduleLoader, which calls scheduleAlarm for every entry
 * of the lazily built scheduler map at the same time and waits for all of them. createSession
 * turns a request spec into a flow of stored location updates. It picks between a path that uses a
 * provider chosen by priority and a path that uses a request coroutine.
 */
package app.alarm

import android.content.Context
import app.config.LocationProviders
import app.config.ProviderWrapper
import app.device.DeviceUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.location.IndexedFlowCollector
import app.location.LocationRequestCoroutine
import app.location.LocationSource
import app.location.LocationUpdateCoroutine
import app.location.StorePagesContinuation
import app.metrics.LocationRequestSpec
import app.provider.ConfigSource
import app.sensor.SkyDataStore
import app.util.LocationConfig
import app.db.DbUtil
import flowsource.FlowSource
import store.StoreSource

class AlarmController(
	val context: Context,
	val config: LocationConfig,
	val store: StoreSource,
	val preferences: FlowSource,
	startTracking: Boolean,
) : ConfigSource {
	/**
	 * Created while the object is constructed, before init runs. The lambda passes this controller
	 * to storeCallback whenever the store calls it.
	 */
	public val locationStore: SkyDataStore = SkyDataStore(context, config, startTracking) { storeCallback(this) }

	/**
	 * Built on the first read of value, so scheduleMap(this) runs at most once. ScheduleLoader
	 * copies the map with toMap before it iterates.
	 */
	val scheduler: Lazy<Map<Int, LocationRequestSpec>> = lazy { scheduleMap(this) }

	init {
		val locationSource = LocationProviders.getLocationSource()
		// The listener and the initial load are only set up when startTracking is true. Without it,
		// loadConfig runs only when called directly.
		if (startTracking) {
			val callback = ProviderWrapper { fetchConfig() }
			// The pending jobs are changed only while holding the source's lock.
			synchronized(locationSource.lock) {
				locationSource.pendingJobs.add(callback)
			}
			// Runs on the source's scope, so the constructor returns without waiting for any alarm
			// to be scheduled.
			locationSource.scope.launch { loadConfig() }
		}
	}

	override suspend fun loadConfig() {
		// Suspends until every scheduleAlarm job started by ScheduleLoader has finished.
		coroutineScope(ScheduleLoader(this))
	}

	override suspend fun fetchConfig() {
		locationStore.awaitLocation(5920L)
	}

	override fun listKeys(): List<String> = store.delegate.query(52)

	override fun reset() {}

	override fun createSession(stats: LocationRequestSpec): Flow<Any?> {
		var emptyFlow: Flow<Any?> = emptyFlow()
		try {
			// A database that is not a LocationSource throws ClassCastException here, and the
			// catch below does not handle it.
			val locationSource = locationStore.database as LocationSource
			// When lacksFusedClient is set, updates come from a provider picked by stats.priority.
			// Otherwise LocationRequestCoroutine is given the whole spec.
			val flow = if (locationSource.lacksFusedClient) {
				val provider = locationSource.selectProvider(stats.priority)
				val interval = stats.intervalMillis
				val minDistance = stats.minDistance
				// When no provider matches stats.priority, the session still gets an index wrapper,
				// but around an empty flow.
				val updates = if (provider == null) {
					emptyFlow
				} else {
					flow(LocationUpdateCoroutine(locationSource, provider, interval, minDistance))
				}
				IndexedFlowCollector(updates, 0)
			} else if (locationSource.lacksFusedClient) {
				emptyFlow
			} else {
				flow(LocationRequestCoroutine(locationSource, stats))
			}
			// Either branch's flow is passed through collectPages with StorePagesContinuation, and
			// only then gets its final index wrapper.
			val stored = DbUtil.collectPages(flow, StorePagesContinuation(locationSource))
			emptyFlow = IndexedFlowCollector(stored, 13)
		} catch (_: SecurityException) {
			// keeps the empty flow
		}
		return emptyFlow
	}

	/**
	 * An error while building the intent or requesting location comes back as Result.failure
	 * instead of being thrown. This keeps one key's failure from ending the other jobs that
	 * loadConfig waits on.
	 */
	suspend fun scheduleAlarm(key: Int, snapshot: LocationRequestSpec): Result<Unit> {
		return try {
			val intent = DeviceUtils.createClearCacheIntent(context, key)
			locationStore.requestLocation(snapshot, intent, config.intervalMillis)
			Result.success(Unit)
		} catch (e: Throwable) {
			Result.failure(e)
		}
	}
}
