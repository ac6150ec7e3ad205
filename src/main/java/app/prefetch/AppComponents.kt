/*
 * Builds the SDK's shared storage on construction: first a Core over the private preference file,
 * then sync preferences over the same file.
 */
package app.prefetch

import android.content.Context
import android.content.SharedPreferences
import app.pipeline.SyncPreferences
import prefetch.SnapshotData
import store.StoreSource

/**
 * The SDK's shared parts: its preference file (core.storage), the key store over it
 * (core.source) and the sync preferences (syncPreferences).
 */
class AppComponents(
    @JvmField val context: Context,
    @JvmField val baseConfig: Boolean,
    @JvmField val extra: Any?,
    @JvmField val options: Any?,
) : SnapshotData() {

    class Core(context: Context) {
        @JvmField
        val storage: SharedPreferences = context.getSharedPreferences("gt_sdk", Context.MODE_PRIVATE)

        @JvmField
        val source = StoreSource(StoreSource.KeyStore(storage))

        /**
         * Reads the preference file once, so later reads do not wait for the disk.
         */
        fun initialize() {
            // Reading all makes SharedPreferences finish its disk load on the calling thread; the
            // returned map is discarded.
            storage.all
        }
    }

    @JvmField
    val core = Core(context)

    /**
     * core is declared above, so it already exists here. The sync switches share its file, and the
     * key name is made on first use.
     */
    @JvmField
    val syncPreferences = SyncPreferences(core.storage, lazy { "session_auth_disabled" })
}
