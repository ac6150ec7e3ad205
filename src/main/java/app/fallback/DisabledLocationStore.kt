/*
 * Stands in for a working location store while holding nothing.
 */
package app.fallback

import app.location.LocationEntry
import app.location.LocationStore

/**
 * The store used when the SDK is not configured: it holds nothing, so fetch and clear have nothing
 * to do, and every lookup fails with the reason it is disabled.
 */
class DisabledLocationStore(@JvmField val reason: String) : LocationStore {

    override suspend fun fetch() {
    }

    override suspend fun clear() {
    }

    /**
     * Fails for every key, null included, with the reason in the message; callers get a failed
     * Result, not a thrown exception.
     */
    override suspend fun remove(key: Long?): Result<LocationEntry> =
        Result.failure(IllegalStateException("location store disabled: $reason"))
}
