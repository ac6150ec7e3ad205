/*
 * Waits for the consent config, applies it to ConsentStore and, when enabled, also persists the
 * store's state and settings.
 */
package consent

import android.content.Context
import config.ConsentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ApplyConfigTask(private val appContext: Context
                      , private val initializer: Deferred<ConsentConfig>
                      ,  private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConsentStore.applyConfig(appContext, initializer.await())
        // Reached only after applyConfig has returned. If the Deferred failed, await rethrows and
        // nothing is applied or saved.
        if (enabled) {
            ConsentStore.persist(appContext, ConsentStore.state, ConsentStore.settings)
        }
    }

}
