package app.scan

import android.content.Context
import app.cache.ResponseCache
import app.provider.ConfigSource

/**
 * The scan side of a sync: the location schedule it reads, its scan settings and the response
 * cache.
 */
class ScanRepository(
    @JvmField val context: Context,
    @JvmField val reader: ConfigSource,
    @JvmField val filter: ScanSettings,
    @JvmField val cache: ResponseCache,
)
