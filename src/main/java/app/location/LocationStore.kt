/*
 * Declares the store contract the location session code calls and the entry it holds. remove
 * reports its outcome in a Result, so callers check for success rather than catch.
 */
package app.location

/**
 * The location-data SDK's store as the session steps use it: fetch brings it up to date, clear
 * empties it, remove takes one entry out (the newest when the key is null).
 */
interface LocationStore {
    suspend fun fetch()

    suspend fun clear()

    suspend fun remove(key: Long?): Result<LocationEntry>
}

/**
 * One stored entry: its texts (the first is its id), the ordinal of its priority, and its value.
 */
class LocationEntry(
    @JvmField val key: Long,
    @JvmField val primaryText: String?,
    @JvmField val secondaryText: String?,
    @JvmField val tertiaryText: String?,
    @JvmField val extraText: String?,
    @JvmField val priorityOrdinal: Int,
    @JvmField val value: Any?,
)
