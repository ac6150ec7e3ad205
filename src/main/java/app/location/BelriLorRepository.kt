/*
 * Keeps LocationEntry values in memory under Long keys. Every access holds the map's own lock, so
 * concurrent calls do not interleave.
 */
package app.location

import android.content.Context
import app.support.BelriLorConfig

/**
 * The location-data SDK's store, made from its decoded config. The SDK's servers are not here:
 * fetch brings nothing new, and the entries are the ones kept in memory.
 */
class BelriLorRepository(
    @JvmField val context: Context,
    @JvmField val config: BelriLorConfig,
) : LocationStore {

    /**
     * Insertion order is kept, so the last key is the most recently added entry, the one remove
     * picks for a null key.
     */
    private val entries = LinkedHashMap<Long, LocationEntry>()

    override suspend fun fetch() {
    }

    override suspend fun clear() {
        synchronized(entries) { entries.clear() }
    }

    /**
     * Takes out the entry with the key, or the newest one when the key is null.
     */
    override suspend fun remove(key: Long?): Result<LocationEntry> = synchronized(entries) {
        // Example: with keys 5 then 9, a null key finds 9; an absent key 7 finds null and gives a
        // failure reading no entry 7.
        val found = if (key == null) entries.keys.lastOrNull() else key.takeIf { it in entries }
        if (found == null) {
            Result.failure(NoSuchElementException("no entry" + (key?.let { " $it" } ?: "")))
        } else {
            Result.success(entries.remove(found)!!)
        }
    }

    companion object {
        /**
         * The store the session steps use, registered by TruthHelper.getLocationStore.
         */
        @JvmField
        var locationStore: LocationStore? = null
    }
}
