/*
 * Collecting it collects the upstream directly, without buffering or changing values. The stage is
 * only carried alongside for code that reads the wrapper.
 */
package app.location

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A session's flow, marked with the stage it comes from (0 the raw updates, 13 the stored ones);
 * the values pass through unchanged.
 */
class IndexedFlowCollector(private val upstream: Flow<Any?>, @JvmField val stage: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(collector)
    }
}
