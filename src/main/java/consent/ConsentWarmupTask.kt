/*
 * Runs the session check block in GlobalScope and suspends until it finishes, rethrowing any
 * failure from await.
 */
package consent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import session.checkCoroutine

class ConsentWarmupTask() : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GlobalScope.async(block = checkCoroutine).await()
    }
}
