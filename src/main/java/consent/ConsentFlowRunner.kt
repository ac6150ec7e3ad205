/*
 * Runs session initialization, close and lookup one after another. Each step is awaited before the
 * next starts. On success it reads the lookup's id and source state.
 */
package consent

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import session.closeCoroutine
import session.SessionInitCoroutine
import session.sessionLookupCoroutine

class ConsentFlowRunner(private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The blocks run in GlobalScope, not in the passed scope. Cancelling the caller ends its
        // await but not a block that has already started.
        val globalScope = GlobalScope

        // --- INITIALIZE SESSION ---
        globalScope.async(block = SessionInitCoroutine(context)).await()

        // --- CLOSE SESSION ---
        globalScope.async(block = closeCoroutine).await()

        // --- LOOKUP SESSION ---
        val lookupResult = globalScope.async(block = sessionLookupCoroutine(null)).await()

        // --- HANDLE RESULT ---
        lookupResult.onSuccess { sessionInfo ->
            val id = sessionInfo.id
            val sourceState = sessionInfo.sourceState
        }
    }
}
