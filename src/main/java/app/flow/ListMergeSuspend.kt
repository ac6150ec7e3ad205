/*
 * Tracks each monitor in the group that matches the spec, combines their states into one, drops
 * repeats, and hands each change to the listener's transform.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import v0.MonitorGroup
import app.work.TaskSpec

suspend fun ListMergeSuspend(group: MonitorGroup, spec: TaskSpec, listener: ObserveNetworkState) {
    val listMonitors = group.monitors
    val matchingMonitors = listMonitors.filter { it.matches(spec) }
    val list: MutableList<Flow<State>> = ArrayList(matchingMonitors.size)

    matchingMonitors.forEach {
        list.add(it.track())
    }

    // Kind 0 combines the tracked flows and, for each combination, emits the first non-default
    // state.
    val switch: Flow<Any?> = SwitchFlow(0, list.toList().toTypedArray())
    switch.distinctUntilChanged().collect(TransformCollector(0, listener, spec))
}
