/*
 * Builds the sync components for a Volume on first request and memoizes each result, success or
 * failure, in a volatile field. getStore is the root. The provider, loader, updater, notifier,
 * account and job builders all rethrow its failure, and most of them also build on the provider.
 * The updater, notifier and job swap in no-op objects when an optional dependency fails, so such a
 * failure does not cascade. Call order matters: initSync reads the account that resolveAccount
 * stored, and sendRequest needs the job that initSync stored.
 */
package app.coroutines

import android.content.Context
import app.alarm.AlarmController
import app.api.Operation
import app.cache.ResponseCache
import app.candidates.CandidateScanner
import app.candidates.ScanSource
import app.config.ContextQuery
import app.config.ConfigValues
import app.core.OperationDisabledException
import app.core.TaskDispatcher
import app.entry.SyncEntry
import app.fallback.NoOpOperation
import app.belrilor.TruthHelper
import app.init.ProbeHolder
import app.job.SyncJob
import app.model.Volume
import app.pipeline.SyncPreferences
import app.prefetch.AppComponents
import app.prefetch.PrefetchController
import app.provider.ConfigSource
import app.result.Failure
import app.result.Result
import app.result.Success
import app.runtime.StateException
import app.runtime.ErrorReporter
import app.scan.ScanRepository
import app.scan.SessionAuth
import app.state.ProviderState
import app.statemachine.SyncStateMachine
import app.store.LazyProvider
import app.sync.SyncRepository
import app.result.getOrNull
import app.result.getOrThrow
import app.result.toResult
import flow.empty.NoOpSource
import plugin.noop.NoOpHandler

class SyncController(
    private val context: Context,
    private val baseConfig: Boolean,
    private val useCache: Boolean,
    private val factory: TruthHelper,
) {
    /**
     * Each field keeps the first Result its builder produced. Later calls return it whatever
     * Volume they pass, so a cached failure is never retried.
     */
    @Volatile private var storeCache: Result<Any?>? = null
    @Volatile private var providerCache: Result<Any?>? = null
    @Volatile private var updaterCache: Result<Any?>? = null
    @Volatile private var notifierCache: Result<Any?>? = null
    @Volatile private var loaderCache: Result<Any?>? = null
    @Volatile private var startCache: Result<Any?>? = null
    @Volatile private var accountCache: Result<Any?>? = null
    @Volatile private var syncCache: Result<Any?>? = null
    @Volatile private var sessionAuthCache: Result<Any?>? = null

    /**
     * Every other builder casts this value to AppComponents via getOrThrow, so a failed store
     * makes each dependent fail too.
     */
    fun getStore(): Result<Any?> {
        storeCache?.let { return it }
        val result = (
            runCatching {
                AppComponents(context, baseConfig, null, null)
            }
        ).toResult()
        storeCache = result
        return result
    }

    fun getSessionAuth(channel: Volume, scheduler: ConfigValues): Result<Any?> {
        sessionAuthCache?.let { return it }
        val result = (
            runCatching {
                // The scheduler gate is checked before the store or any other component is
                // touched.
                if (!scheduler.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                store.core.initialize()
                val preferences = store.syncPreferences
                // A true flag stored under the sessionAuthDisabledKey key disables session auth. An
                // absent key reads as false and lets it through.
                if (preferences.sharedPreferences.getBoolean(preferences.sessionAuthDisabledKey.value, false)) {
                    throw OperationDisabledException()
                }
                // A failed provider fails session auth, because getOrThrow rethrows inside
                // runCatching and the failure is cached here as well.
                val repository = getProvider(channel).getOrThrow() as SyncRepository
                SessionAuth(context, store, repository, scheduler)
            }
        ).toResult()
        sessionAuthCache = result
        return result
    }

    suspend fun resolveAccount(channel: Volume): Result<Any?> {
        accountCache?.let { return it }
        val result = (
            runCatching {
                // This is the only place that fills accountCache, which initSync and reportError
                // read directly without calling this method.
                if (!channel.holder.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                val provider = getProvider(channel).getOrThrow() as ProviderState
                val channels = channel.holder
                factory.buildSnapshot(store, provider, channels)
            }
        ).toResult()
        accountCache = result
        return result
    }

    fun getProvider(channel: Volume): Result<Any?> {
        providerCache?.let { return it }
        val result = (
            runCatching {
                // Both probe values must be the Boolean true. A non-Boolean value throws
                // ClassCastException, which runCatching records as a cached Failure.
                if (!(ProbeHolder.classCheck.value as Boolean) || !(ProbeHolder.byteCheck.value as Boolean)) throw OperationDisabledException()
                if (!channel.config.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                // The controller passes itself into the repository, so the repository can reach
                // the other builders.
                SyncRepository(context, channel, store, this, channel.extras)
            }
        ).toResult()
        providerCache = result
        return result
    }

    fun getUpdater(channel: Volume): Result<Any?> {
        updaterCache?.let { return it }
        val result = (
            runCatching {
                val host = channel.listener
                if (!host.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                val keySource = store.core.source
                val loader = getLoader(channel)
                // A failed loader does not fail the updater, because NoOpSource is used in its
                // place.
                val filter = when (loader) {
                    is Failure -> NoOpSource()
                    is Success -> loader.value
                } as ScanSource
                AlarmController(context, host, keySource, filter, useCache)
            }
        ).toResult()
        updaterCache = result
        return result
    }

    fun getNotifier(channel: Volume): Result<Any?> {
        notifierCache?.let { return it }
        val result = (
            runCatching {
                if (!channel.scheduler.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                val alarmController = getUpdater(channel)
                // Likewise, a failed updater leaves the notifier working with a NoOpHandler as its
                // reader.
                val reader = when (alarmController) {
                    is Failure -> NoOpHandler()
                    is Success -> alarmController.value
                } as ConfigSource
                // The scheduler config that gates this builder also serves as the repository's
                // filter.
                val filter = channel.scheduler
                val responseCache = ResponseCache(store.core.storage, store.core.source, 21)
                ScanRepository(context, reader, filter, responseCache)
            }
        ).toResult()
        notifierCache = result
        return result
    }

    /**
     * Nothing is cached here. The call reuses accountCache through resolveAccount and fails when
     * the provider's cached value is not a SyncStateMachine.
     */
    suspend fun checkChannel(channel: Volume): Result<Any?> = (
        runCatching {
            val accounts = (resolveAccount(channel).getOrThrow() as LazyProvider).cached
            if (accounts !is SyncStateMachine) throw OperationDisabledException()
            accounts
        }
    ).toResult()

    fun getLoader(channel: Volume): Result<Any?> {
        loaderCache?.let { return it }
        val result = (
            runCatching {
                // Once the resolver gate passes, a provider failure still fails the loader, unlike
                // the optional links in the updater and notifier.
                val probe = channel.resolver
                if (!probe.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                val connection = getProvider(channel).getOrThrow() as ProviderState
                CandidateScanner(context, probe, store, connection, useCache, ContextQuery(context, 2))
            }
        ).toResult()
        loaderCache = result
        return result
    }

    fun initSync(channel: Volume) {
        // The method returns nothing, and its outcome is seen only through sendRequest. A stored
        // failure also stops every later attempt.
        syncCache?.let { return }
        val result = (
            runCatching {
                if (!channel.store.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                val provider = getProvider(channel).getOrThrow() as ProviderState
                // accountCache is read directly instead of through resolveAccount. If that method
                // has not run, or it produced a null success, the job fails with
                // OperationDisabledException and the failure is cached for good.
                val account = (accountCache ?: throw OperationDisabledException()).getOrThrow() as LazyProvider?
                    ?: throw OperationDisabledException()
                // The updater, notifier and loader are each optional: a Failure is replaced by
                // NoOpHandler, NoOpOperation or NoOpSource respectively.
                val reader = getUpdater(channel).let { r -> when (r) { is Failure -> NoOpHandler(); is Success -> r.value } } as ConfigSource
                val activity = getNotifier(channel).let { r -> when (r) { is Failure -> NoOpOperation(); is Success -> r.value } } as Operation
                val loader = getLoader(channel).let { r -> when (r) { is Failure -> NoOpSource(); is Success -> r.value } } as ScanSource
                SyncJob(channel, account, reader, store, activity, loader, provider, context)
            }
        ).toResult()
        syncCache = result
    }

    /**
     * This needs initSync to have run first. Without it, StateException is returned as a Failure,
     * and nothing is cached here.
     */
    suspend fun sendRequest(isPeriodic: Boolean): Result<Any?> = (
        runCatching {
            val jobResult = syncCache ?: throw StateException()
            val job = jobResult.getOrThrow() as SyncJob
            (job.prefetcher.value as PrefetchController).runPrefetchTasks(isPeriodic)
        }
    ).toResult()

    fun startWork(channel: Volume) {
        // Even a failed TaskDispatcher build sets startCache, so later calls return at once
        // without rebuilding.
        if (startCache != null) return
        startCache = (
            runCatching {
                if (!channel.channel.enabled) throw OperationDisabledException()
                val store = getStore().getOrThrow() as AppComponents
                TaskDispatcher(channel, store)
            }
        ).toResult()
    }

    // Errors other than StateException are always reported; a StateException only
    // when the resolved sync entry is in state 2.
    suspend fun reportError(error: Throwable) {
        // For example, a StateException with accountCache unset makes the chain yield null, and
        // null == true is false, so nothing is reported. A failed account result, or a state other
        // than 2, is silent in the same way.
        when {
            error !is StateException -> ErrorReporter.reportQuietly(error)
            accountCache?.let { r -> r.getOrNull() as LazyProvider? }?.cached?.resolveItem(false)
                ?.let { r -> r.getOrNull() as SyncEntry? }?.let { it.state == 2 } == true ->
                ErrorReporter.reportQuietly(error)
        }
    }
}
