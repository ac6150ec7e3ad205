package app.pipeline

import android.content.SharedPreferences

/**
 * The sync switches kept in the SDK's preference file; a true flag under sessionAuthDisabledKey
 * turns session auth off.
 */
class SyncPreferences(
    @JvmField val sharedPreferences: SharedPreferences,
    @JvmField val sessionAuthDisabledKey: Lazy<String>,
)
