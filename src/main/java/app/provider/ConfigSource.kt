/*
 * Location config contract. The two loading calls suspend, while listing keys, reset and session
 * creation are plain calls. A session is returned as a Flow of untyped values.
 */
package app.provider

import app.metrics.LocationRequestSpec
import kotlinx.coroutines.flow.Flow

/**
 * The SDK's location config and sessions: loadConfig reads the schedule, fetchConfig waits for a
 * location, listKeys names the stored keys, createSession gives a session's location flow.
 */
interface ConfigSource {
    suspend fun loadConfig()

    suspend fun fetchConfig()

    fun listKeys(): List<String>

    fun reset()

    fun createSession(stats: LocationRequestSpec): Flow<Any?>
}
