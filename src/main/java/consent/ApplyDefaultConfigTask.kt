/*
 * Applies the awaited consent config to ConsentStore and does not persist it. If the Deferred
 * failed, await rethrows its exception.
 */
package consent

import android.content.Context
import config.ConsentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ApplyDefaultConfigTask(private val appContext: Context
, private val initializer: Deferred<ConsentConfig>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConsentStore.applyConfig(appContext, initializer.await())
    }

}
