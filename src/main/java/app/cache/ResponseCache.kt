package app.cache

import android.content.SharedPreferences
import store.StoreSource

/**
 * The scan responses kept in the SDK's preference file, for the store of the given kind.
 */
class ResponseCache(
    @JvmField val storage: SharedPreferences,
    @JvmField val source: StoreSource,
    @JvmField val kind: Int,
)
