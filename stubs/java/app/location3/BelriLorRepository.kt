package app.location3

import android.content.Context

/**
 * Stands for the location-data SDK's repository, which works from a decoded config and the SDK's
 * server; neither is available here (the config is hidden), so nothing builds one but
 * TruthHelper.createLocationStore after a decode that cannot succeed. It keeps its entries in
 * memory in the order they came; fetch brings none, as there is no server.
 */
class BelriLorRepository(private val context: Context, private val config: Any) : LocationStore {

    private val entries = LinkedHashMap<Long, LocationEntry>()

    override fun clear() {
        synchronized(entries) { entries.clear() }
    }

    override suspend fun fetch() {
    }

    // A null key takes the oldest entry.
    override suspend fun remove(key: Long?): Result<LocationEntry> = synchronized(entries) {
        val entry = if (key == null) entries.keys.firstOrNull()?.let { entries.remove(it) } else entries.remove(key)
        if (entry != null) Result.success(entry) else Result.failure(NoSuchElementException("no entry for key $key"))
    }

    companion object {
        /** The store the session steps use; TruthHelper.getLocationStore sets it once. */
        @JvmField
        var locationStore: LocationStore? = null
    }
}
