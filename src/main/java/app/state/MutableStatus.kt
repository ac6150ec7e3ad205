/*
 * Wraps a MutableStateFlow so callers observe the read-only states flow, while only update can
 * change its value.
 */
package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A status that can be watched and replaced.
 */
class MutableStatus(initial: Any?) {
    private val flow = MutableStateFlow(initial)

    @JvmField
    val states: StateFlow<Any?> = flow

    fun update(value: Any?) {
        flow.value = value
    }
}
