package app.sync

import android.content.Context
import app.coroutines.SyncController
import app.model.Volume
import app.prefetch.AppComponents
import app.state.ProviderState
import unopened.UnopenedInfo

/**
 * The provider side of a sync, built from the stored config: what accounts, loaders and jobs work
 * against.
 */
class SyncRepository(
    @JvmField val context: Context,
    @JvmField val channel: Volume,
    @JvmField val store: AppComponents,
    @JvmField val controller: SyncController,
    @JvmField val extras: UnopenedInfo?,
) : ProviderState
