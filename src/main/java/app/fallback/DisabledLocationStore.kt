package app.fallback

import app.location3.LocationEntry
import app.location3.LocationStore

/**
 * The store given when the SDK cannot run: it holds nothing, and remove fails with the message
 * saying why.
 */
class DisabledLocationStore(private val message: String) : LocationStore {

    override fun clear() {
    }

    override suspend fun fetch() {
    }

    override suspend fun remove(key: Long?): Result<LocationEntry> =
        Result.failure(IllegalStateException(message))
}
