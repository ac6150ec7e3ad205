/*
 * Wraps onEach and async as plain methods for Java callers; collectPages returns a cold flow, so
 * its action runs only while that flow is collected.
 */
package app.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Flow and coroutine helpers of the location schedule.
 */
object DbUtil {
    /**
     * The flow, with each value handed to the action as it passes.
     */
    fun collectPages(flow: Flow<Any?>, action: suspend (Any?) -> Unit): Flow<Any?> = flow.onEach(action)

    /**
     * In kotlinx, async starts the block at once in the given scope, and its failure surfaces
     * through await.
     */
    fun startAsync(scope: CoroutineScope, block: suspend CoroutineScope.() -> Any?): Deferred<Any?> = scope.async(block = block)
}
