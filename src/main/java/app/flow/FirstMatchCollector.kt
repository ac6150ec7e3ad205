package app.flow

import kotlinx.coroutines.flow.FlowCollector

// Emits the first state that differs from the default one, or the default if all match it.
suspend fun FirstMatchCollector(flow: FlowCollector<Any?>, array: Array<State>) {
    val def = DefaultState
    // With an empty array, the default itself is emitted.
    val defEx = array.find { it != def } ?: def
    flow.emit(defEx)
}
