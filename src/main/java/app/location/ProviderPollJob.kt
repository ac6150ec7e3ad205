/*
 * Suspends until Guard.check for the provider returns 0 or the scope stops being active.
 */
package app.location

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ProviderPollJob(private val context: Context, private val provider: String) {

    // Checks every 100 ms until the check returns 0.
    suspend fun create(scope: CoroutineScope) {
        while (scope.isScopeActive() && Guard.check(context, provider) != 0) {
            delay(100)
        }
    }
}
