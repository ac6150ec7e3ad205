/*
 * A field-less MetricKey subclass that CacheEntry uses as its shared DEFAULT key and state.
 */
package storage.entry;

import app.metric.MetricKey;

public final class EmptyEntryBuilder extends MetricKey {
}
