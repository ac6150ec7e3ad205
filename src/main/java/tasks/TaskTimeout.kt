/*
 * Bridges a Play services Task into a coroutine with a deadline: withTimeout wraps await, and only
 * the timeout exception is caught.
 */
package tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

/**
 * Awaits the task for at most timeoutMillis. On timeout the handler gets the timeout exception
 * and the result is null; a failed task throws its exception.
 */
suspend fun <T> awaitTaskWithTimeout(task: Task<T>, timeoutMillis: Long, onTimeout: (TimeoutCancellationException) -> Any?): T? =
    try {
        // A timeout of 0 or less times out at once. Cancellation of the caller's own scope is not
        // caught here and propagates.
        withTimeout(timeoutMillis) { task.await() }
    } catch (e: TimeoutCancellationException) {
        onTimeout(e)
        null
    }
