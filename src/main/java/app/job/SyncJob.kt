/*
 * Bundles everything one set-up sync runs with, so the parts travel together.
 */
package app.job

import android.content.Context
import app.api.Operation
import app.model.Volume
import app.prefetch.AppComponents
import app.prefetch.PrefetchController
import app.provider.ConfigSource
import app.state.ProviderState
import app.store.LazyProvider
import flowsource.FlowSource

/**
 * A set-up sync: the config, account, location schedule, components, notifier, scan source and
 * provider it runs with. Its prefetcher is made on first use.
 */
class SyncJob(
    @JvmField val channel: Volume,
    @JvmField val account: LazyProvider,
    @JvmField val reader: ConfigSource,
    @JvmField val store: AppComponents,
    @JvmField val activity: Operation,
    @JvmField val loader: FlowSource,
    @JvmField val provider: ProviderState,
    @JvmField val context: Context,
) {
    /**
     * Kotlin's lazy is synchronized by default, so the PrefetchController is built from reader
     * only once, even under concurrent first access, and never if the value is not read.
     */
    @JvmField
    val prefetcher: Lazy<PrefetchController> = lazy { PrefetchController(reader) }
}
