/*
 * Holds the applied consent in memory. applyConfig changes memory only, and persist writes
 * whatever record and config it is given, so callers must call both to keep the two in step.
 */
package consent

import android.content.Context
import config.ConsentConfig

/**
 * The consent config the app has applied, and its copy in the preferences file
 * "consent.ConsentStore".
 */
object ConsentStore {

    /** The consent record of the config last applied. */
    @JvmStatic
    var state: ConsentRecord = ConsentRecord.NO_RECORD

    /** The config last applied; null before the first. */
    @JvmStatic
    var settings: ConsentConfig? = null

    fun applyConfig(context: Context, config: ConsentConfig) {
        settings = config
        // Picks the enum entry whose code equals consentCode; an unknown code falls back to
        // NO_RECORD.
        state = ConsentRecord.values().firstOrNull { it.code == config.consentCode } ?: ConsentRecord.NO_RECORD
    }

    fun persist(context: Context, state: ConsentRecord, settings: ConsentConfig?) {
        // commit writes synchronously before returning. A null config stores jurisdiction 0 with
        // collection off.
        context.getSharedPreferences("consent.ConsentStore", Context.MODE_PRIVATE).edit()
            .putInt("consent", state.code)
            .putInt("jurisdiction", settings?.jurisdictionCode ?: 0)
            .putBoolean("collection_enabled", settings?.collectionEnabled ?: false)
            .commit()
    }
}
