/*
 * Carries the context, the two flags and an optional SyncController. Building one launches loadJob
 * straight away in the location scope, so construction itself starts the work.
 */
package app.sync

import android.content.Context
import app.config.LocationProviders
import app.coroutines.SyncController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Keeps the SDK's config in sync. Made once (instance, under lock); its first load runs in the
 * location scope as loadJob and builds the controller's components.
 */
class ConfigSyncer(
    @JvmField val context: Context,
    @JvmField val periodic: Boolean,
    @JvmField val footprint: Boolean,
    @JvmField val controller: SyncController?,
) {
    @JvmField
    val loadJob: Job = LocationProviders.locationScope().launch {
        // With a null controller the job does nothing and completes.
        controller?.getStore()
    }

    companion object {
        @JvmField
        var instance: ConfigSyncer? = null

        @JvmField
        val lock = Mutex()
    }
}
