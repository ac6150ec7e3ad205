package consent

import android.content.Context
import config.ConsentConfig
import kotlinx.coroutines.Deferred

class ApplyDefaultConfigTask(private val appContext: Context
, private val initializer: Deferred<ConsentConfig>) {

    suspend operator fun invoke() {
        // Suspends until the config is ready, then applies it without persisting.
        ConsentStore.applyConfig(appContext, initializer.await())
    }

}
