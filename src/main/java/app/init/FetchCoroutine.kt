/*
 * Adapts one waiting job into a coroutine body that the location scope can launch.
 */
package app.init

import app.config.Provider
import app.config.ProviderWrapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs a waiting suspending job of the location scope.
 */
class FetchCoroutine(private val provider: Provider, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    /**
     * The provider must be a ProviderWrapper, since a SupplierProvider fails the cast; completion
     * is never stored.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        (provider as ProviderWrapper).block()
        return Unit
    }
}
