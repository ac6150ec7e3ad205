/*
 * Coroutine body that clears the registered location store, throwing NotInitializedException when
 * none is registered.
 */
package session

import app.common.NotInitializedException
import app.location.BelriLorRepository
import kotlinx.coroutines.CoroutineScope

internal val closeCoroutine: suspend CoroutineScope.() -> Unit = {
    val store = BelriLorRepository.locationStore ?: throw NotInitializedException()
    store.clear()
}
