/*
 * Empty MetricState subtype. CacheRecord keeps one in a static field and returns it from
 * getFactory.
 */
package cache;

import state.MetricState;

public final class RecordFactory extends MetricState {
}
