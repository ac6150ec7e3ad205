/*
 * Runs as a suspend function that takes a coroutine scope but never uses it. It reuses the shared
 * TruthHelper, or creates and stores one, then calls getLocationStore only for its side effect and
 * discards the result.
 */
package session

import android.content.Context
import app.belrilor.TruthHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Registers the location store the later session steps read (close, lookup, check).
 * TruthHelper.getLocationStore makes it once from the gt_config resource and keeps it.
 */
class SessionInitCoroutine(private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val helper = TruthHelper.instance ?: TruthHelper().also { TruthHelper.instance = it }
        helper.getLocationStore(context)
    }
}
