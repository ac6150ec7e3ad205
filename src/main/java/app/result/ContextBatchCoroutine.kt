/*
 * Returns a coroutine block that hands the context, count, items and callback to
 * SyncManager.instance.submit.
 */
package app.result

import android.content.Context
import app.sync.SyncManager
import kotlinx.coroutines.CoroutineScope

internal fun batchCoroutine(
    context: Context, count: Int, items: List<*>, callback: OnPendingReadyListener): suspend CoroutineScope.() -> Any? = {
    SyncManager.instance.submit(context, count, items, null, callback)
}
