/*
 * A collector whose emit behaviour is chosen by kind, with data and data2 holding what that kind
 * needs. Kind 0 only forwards states to a listener. Every other kind holds the downstream
 * collector in data and turns each value into something for it. Throttling, a busy source, a
 * disabled feature or a null load result can each drop a value instead.
 */
package app.flow

import app.device.filterByOrigin
import ad.LinkUpdate
import app.util.runGuarded
import app.util.toRecord
import app.level.Origin
import app.level.PendingRecord
import kotlinx.coroutines.flow.FlowCollector
import n9.StatusEntry
import app.guard.GuardedStatsSource
import app.lecture.defaults.Sample
import q8.PermissionDenied
import q8.PermissionState
import q8.Personal
import app.db.FilterState
import app.db.GuardedLinkSource
import app.db.LinkFeature
import app.work.TaskSpec
import fragmentState.Request

class TransformCollector(
    val kind: Int,
    val data: Any?,
    val data2: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val origin = Origin.LOCAL
        when (kind) {
            // Nothing is emitted downstream here: the state goes only to transform, together with
            // the spec.
            0 -> (data as ObserveNetworkState).transform(data2 as TaskSpec, value as State)
            1 -> {
                val collector = data as FlowCollector<Any?>
                val list = value as List<*>
                var collection: Collection<*>? = null
                // Passes the list on at most once per interval, and only if something is left after filtering.
                if (list.isNotEmpty()) {
                    val filter = data2 as FilterState
                    val last = filter.lastEmitTime.get()
                    // With an interval of 1000 and a last emit at 5000, a list arriving at 5800 is
                    // dropped and one at 6100 is filtered. The timestamp moves only when the
                    // filtered result is non-empty, so an empty result keeps the window open.
                    if (System.currentTimeMillis() - last > filter.interval) {
                        collection = filterByOrigin(list, origin)
                        if (collection.isNotEmpty()) {
                            filter.lastEmitTime.getAndSet(System.currentTimeMillis())
                        }
                    }
                }
                // collection stays null for an empty or throttled list, but an empty filtered
                // collection is non-null and is still emitted.
                if (collection != null) {
                    collector.emit(collection)
                }
            }
            2 -> {
                val collector = data as FlowCollector<Any?>
                val source = data2 as GuardedLinkSource
                val record = toRecord(value as LinkUpdate)
                val busy = source.busy
                // Pending records are skipped while the source is busy.
                val result = if (record is PendingRecord && busy.get()) {
                    null
                } else {
                    // Non-pending records reach load even while busy, and runGuarded receives the
                    // same busy flag. A null result emits nothing.
                    runGuarded(busy) { source.load(record) }
                }
                if (result != null) {
                    collector.emit(result)
                }
            }
            // This works like kind 2, but for stats samples and a stats source.
            3 -> {
                val collector = data as FlowCollector<Any?>
                val source = data2 as GuardedStatsSource
                val record = toRecord(value as Sample)
                val busy = source.busy
                // Pending records are skipped while the source is busy.
                val result = if (record is PendingRecord && busy.get()) {
                    null
                } else {
                    runGuarded(busy) { source.load(record) }
                }
                if (result != null) {
                    collector.emit(result)
                }
            }
            4 -> {
                val collector = data as FlowCollector<Any?>
                val request = value as Request
                val gate = data2 as FeatureGate
                val feature = LinkFeature.SHARED
                // Fetches only when the shared link feature is enabled in the gate's settings.
                // Otherwise the request produces no emission.
                val result = if (gate.settings.isEnabled(feature)) {
                    gate.fetch(feature, request)
                } else {
                    null
                }
                if (result != null) {
                    collector.emit(result)
                }
            }
            5 -> {
                val collector = data as FlowCollector<Any?>
                val state = value as PermissionState
                // The when has no else branch, so these two objects cover every PermissionState.
                // The entry gets the same timestamp in both time fields and the local origin.
                val name = when (state) {
                    PermissionDenied -> "permission_denied"
                    Personal -> "personal"
                }
                val now = System.currentTimeMillis()
                collector.emit(StatusEntry(name, now, now, origin))
            }
            else -> {
                val collector = data as FlowCollector<Any?>
                // Runs the action on each value before passing it on.
                (data2 as suspend (Any?) -> Any?)(value)
                // The action's return value is ignored. The original value goes downstream only
                // after the action completes.
                collector.emit(value)
            }
        }
    }
}
