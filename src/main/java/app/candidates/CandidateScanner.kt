/*
 * Serves as a FlowSource whose two flows are always empty, so collecting either one completes at
 * once with no values. Only isEnabled does any work.
 */
package app.candidates

import android.content.Context
import app.config.ContextQuery
import app.prefetch.AppComponents
import app.state.ProviderState
import flowsource.FlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import sync.SyncConfig

/**
 * The scan source of the candidate scans. It is on when its config part is and the location
 * permission is granted; the scan services that would feed it are not part of this build, so its
 * flows are empty.
 */
class CandidateScanner(
    @JvmField val context: Context,
    @JvmField val probe: SyncConfig,
    @JvmField val store: AppComponents,
    @JvmField val connection: ProviderState,
    @JvmField val useCache: Boolean,
    @JvmField val permission: ContextQuery,
) : FlowSource {
    override fun flow(): Flow<*> = emptyFlow<Any?>()

    override fun flowFor(value: Long): Flow<*> = emptyFlow<Any?>()

    /**
     * The config switch is checked first; when it is off, && stops early and the permission query
     * is never run.
     */
    override suspend fun isEnabled(): Any? = probe.enabled && permission.invoke()
}
