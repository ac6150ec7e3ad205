/*
 * Declares the two calls a retry policy answers; the interface holds no state itself.
 */
package app.belrilor

import app.retry.RetryEvent

/**
 * Decides about attempts after a failure: reset starts over, onEvent is told of each event.
 */
interface RetryPolicy {
    fun reset()

    fun onEvent(event: RetryEvent)
}
