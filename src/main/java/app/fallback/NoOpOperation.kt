/*
 * run ignores enabled and returns Unit at once.
 */
package app.fallback

import app.api.Operation

/**
 * The operation used when the notifier could not be built: it does nothing.
 */
class NoOpOperation : Operation {
    override suspend fun run(enabled: Boolean): Any? = Unit
}
