/*
 * Suspends the caller until the Play services task finishes, then returns its result or throws its
 * failure.
 */
package app.deferred

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * Waits for the fused client's flush of batched locations.
 */
class FlushBlock(private val task: Task<Void>) : suspend (CoroutineScope) -> Void? {
    override suspend fun invoke(scope: CoroutineScope): Void? = task.await()
}
