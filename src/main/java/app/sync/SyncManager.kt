/*
 * Turns stored consent into an init status. submit writes the jurisdiction, consent and derived
 * status; initialize reads the stored pair back; refresh returns the cached status or recomputes
 * it and stamps refreshed_at. A jurisdiction of 0 means none is stored, and no report is sent.
 * Reports go out through onResult as an IntPair or a Failure.
 */
package app.sync

import android.content.Context
import app.result.Failure
import app.result.IntPair
import app.result.ResultListener
import config.ConsentConfig

/**
 * The consent side of the location-data sync: keeps the jurisdiction and consent codes handed to
 * it, and the init status worked out from them, in the preferences file "app.sync.SyncManager".
 * Results go to the listener handed last.
 */
class SyncManager private constructor() {

    companion object {
        @JvmField
        val instance = SyncManager()

        /**
         * The same object as instance, not a second manager.
         */
        @JvmField
        val shared = instance

        /** A stored status is fresh for one day after it was worked out. */
        const val FRESH_MS = 24L * 60 * 60 * 1000

        private fun prefs(context: Context) =
            context.getSharedPreferences("app.sync.SyncManager", Context.MODE_PRIVATE)

        @JvmStatic
        fun isFresh(context: Context): Boolean {
            val refreshed = prefs(context).getLong("refreshed_at", 0L)
            val age = System.currentTimeMillis() - refreshed
            // Example: a status refreshed 2 hours ago has age 7,200,000, which lies inside 0 until
            // 86,400,000, so it is fresh. Only refresh writes refreshed_at, so a status saved by
            // submit alone reads as stale, and so does one recorded after a clock set back.
            return refreshed != 0L && age in 0 until FRESH_MS
        }
    }

    /**
     * Volatile, so a listener set on one thread is seen by calls on another. Passing null to any
     * method keeps the earlier listener.
     */
    @Volatile
    var listener: ResultListener? = null

    /**
     * Takes listener (when given) for the results to come, and returns the stored config; the
     * listener hears the stored status when a jurisdiction is stored.
     */
    fun initialize(context: Context, listener: ResultListener?): ConsentConfig {
        if (listener != null) {
            this.listener = listener
        }
        val config = storedConfig(context)
        // Only the listener passed to this call hears the stored pair; a listener kept from
        // earlier does not.
        if (listener != null && config.jurisdictionCode != 0) {
            listener.onResult(context, IntPair(config.jurisdictionCode, config.consentCode))
        }
        return config
    }

    /**
     * Stores consentCode (1 declined, 2 accepted) for the first jurisdiction code of
     * jurisdictionCodes and reports the new status to listener; a failure to store is reported as a
     * Failure and the stored config stays.
     */
    fun submit(context: Context, consentCode: Int, jurisdictionCodes: List<*>, extra: Any?, listener: ResultListener?): ConsentConfig {
        if (listener != null) {
            this.listener = listener
        }
        // An empty list, or a first element that is not an Int, counts as missing.
        val jurisdictionCode = jurisdictionCodes.firstOrNull() as? Int
        if (jurisdictionCode == null) {
            this.listener?.onResult(context, Failure(IllegalArgumentException("No jurisdiction code in $jurisdictionCodes")))
            return storedConfig(context)
        }
        // commit, not apply, so the returned flag shows whether the write reached storage before
        // anything is reported.
        val saved = prefs(context).edit()
            .putInt("jurisdiction", jurisdictionCode)
            .putInt("consent", consentCode)
            .putInt("status", statusOf(consentCode))
            .commit()
        if (!saved) {
            this.listener?.onResult(context, Failure(IllegalStateException("Consent could not be stored")))
            return storedConfig(context)
        }
        this.listener?.onResult(context, IntPair(jurisdictionCode, consentCode))
        return ConsentConfig(jurisdictionCode, consentCode)
    }

    /**
     * Returns the init status code (5 initialized, 3 destroyed after a decline, 7 on hold for
     * consent). The status is worked out again when force is set or none is stored, else the stored
     * one is returned. The listener hears the stored consent when a jurisdiction is stored.
     */
    fun refresh(context: Context, force: Boolean): Int {
        val prefs = prefs(context)
        val jurisdictionCode = prefs.getInt("jurisdiction", 0)
        val consentCode = prefs.getInt("consent", 0)
        // Example: with status 5 stored and force false, 5 is returned as is. With force set, the
        // status is worked out again from the consent code and refreshed_at is reset.
        val status = if (!force && prefs.contains("status")) {
            prefs.getInt("status", 0)
        } else {
            statusOf(consentCode).also {
                prefs.edit().putInt("status", it).putLong("refreshed_at", System.currentTimeMillis()).commit()
            }
        }
        // Unlike initialize, this reports to the kept listener.
        if (jurisdictionCode != 0) {
            listener?.onResult(context, IntPair(jurisdictionCode, consentCode))
        }
        return status
    }

    private fun statusOf(consentCode: Int): Int = when (consentCode) {
        2 -> 5
        // 0 (no consent stored) and any unknown code fall through to 7.
        1 -> 3
        else -> 7
    }

    private fun storedConfig(context: Context): ConsentConfig {
        val prefs = prefs(context)
        return ConsentConfig(prefs.getInt("jurisdiction", 0), prefs.getInt("consent", 0))
    }
}
