/*
 * Returns a coroutine block that calls SyncManager.instance.initialize for the context.
 */
package app.result

import android.content.Context
import app.sync.SyncManager
import kotlinx.coroutines.CoroutineScope

internal fun initCoroutine(context: Context): suspend CoroutineScope.() -> Any? = {
    SyncManager.instance.initialize(context, null)
}
