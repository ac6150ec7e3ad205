package app.scan

import android.content.Context
import app.config.ConfigValues
import app.prefetch.AppComponents
import app.sync.SyncRepository

/**
 * The session authorisation of a sync: the components, the provider and its settings.
 */
class SessionAuth(
    @JvmField val context: Context,
    @JvmField val store: AppComponents,
    @JvmField val channel: SyncRepository,
    @JvmField val scheduler: ConfigValues,
)
