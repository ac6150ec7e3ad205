/*
 * A flow whose collect behaviour is chosen by kind. Kind 0 combines an array of State flows and
 * emits the first non-default state from each set of latest values. Kind 1 emits each item of an
 * iterable. Any other kind runs source as a flow builder block, and the secondary constructor
 * picks kind 2 for that.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

class SwitchFlow(val kind: Int, val source: Any?) : Flow<Any?> {

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(2, block)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> combineTransform<State, Any?>(*(source as Array<Flow<State>>)) { states ->
                FirstMatchCollector(this, states)
            }.collect(collector)
            1 -> for (item in source as Iterable<*>) collector.emit(item)
            else -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        }
    }

}
