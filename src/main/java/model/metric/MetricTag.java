/*
 * Empty MetricKey subtype; MetricRecord shares one instance as EMPTY.
 */
package model.metric;

import keys.MetricKey;

public final class MetricTag extends MetricKey {
}
