package app.belrilor

import android.content.Context
import app.coroutines.SyncController
import app.sync5.ConfigSyncer
import kotlinx.coroutines.sync.withLock

/*
 * TruthHelper's config sync, kept in its own file: it builds the SDK's SyncController and
 * ConfigSyncer, which nothing in the program reaches, so this file stays out of the build
 * (NOTES-sdk2.md).
 */

suspend fun TruthHelper.fetchConfig(context1: Context): ConfigSyncer {
    val sc = loadCached(context1)
    // Waits for the initial load, since loadCached alone may return a syncer whose load is
    // still running.
    sc.loadJob.join()
    return sc
}

/**
 * Returns the shared [ConfigSyncer], creating it under the singleton lock on first use.
 */
suspend fun TruthHelper.loadCached(
    context1: Context,
    syncControllerFootprint: Boolean = true,
    controllerScope: SyncController? = SyncController(
        context1.applicationContext,
        true,
        true,
        TruthHelper(14),
    ),
): ConfigSyncer = ConfigSyncer.instance
    ?: ConfigSyncer.lock.withLock {
        // This re-check under the lock stops two coroutines that both missed the fast path
        // from creating two syncers.
        ConfigSyncer.instance ?: ConfigSyncer(
            context1.applicationContext,
            false,
            syncControllerFootprint,
            controllerScope,
        ).also { ConfigSyncer.instance = it }
    }
