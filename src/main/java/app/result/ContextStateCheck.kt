package app.result

import android.content.Context
import app.sync.SyncManager
import kotlinx.coroutines.CoroutineScope

// Refreshes the sync state, forcing it when the stored state is not fresh.
internal fun stateCheckCoroutine(context: Context): suspend CoroutineScope.() -> Any? = {
    SyncManager.shared.refresh(context, !SyncManager.isFresh(context))
}
