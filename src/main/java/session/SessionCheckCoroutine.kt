package session

import app.common.NotInitializedException
import app.location.BelriLorRepository
import kotlinx.coroutines.CoroutineScope

// Fails when no location store has been registered yet.
internal val checkCoroutine: suspend CoroutineScope.() -> Unit = {
    val store = BelriLorRepository.locationStore ?: throw NotInitializedException()
    store.fetch()
}
