/*
 * loadConfig always runs first and fetchConfig only for periodic runs; the result is Unit. An
 * exception from either call propagates to the caller.
 */
package app.prefetch

import app.provider.ConfigSource

/**
 * Runs the prefetch tasks of a sync: the location schedule is loaded, and a periodic run also waits
 * for a location.
 */
class PrefetchController(@JvmField val reader: ConfigSource) {
    suspend fun runPrefetchTasks(isPeriodic: Boolean): Any {
        reader.loadConfig()
        if (isPeriodic) {
            reader.fetchConfig()
        }
        return Unit
    }
}
