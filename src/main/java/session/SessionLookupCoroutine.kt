package session

import app.common.NotInitializedException
import app.location.BelriLorRepository
import kotlinx.coroutines.CoroutineScope

// Maps a stored entry to an outcome; an unmatched priority ordinal falls back to Unknown.
internal fun sessionLookupCoroutine(key: Long?): suspend CoroutineScope.() -> Result<Outcome> = {
    val store = BelriLorRepository.locationStore ?: throw NotInitializedException()
    store.remove(key).map { entry ->
        val level = PriorityLevel.entries.firstOrNull { it.ordinal == entry.priorityOrdinal }
            ?: PriorityLevel.Unknown
        // A failure from remove passes through unchanged; only a successful entry is mapped, and
        // its value is copied as is.
        Outcome(entry.primaryText, entry.secondaryText, entry.tertiaryText, entry.extraText, level, entry.value)
    }
}
