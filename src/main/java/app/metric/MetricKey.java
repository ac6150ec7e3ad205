package app.metric;

import state.MetricState;

/**
 * Kind marker of a metric row, also used as its key.
 */
public abstract class MetricKey extends MetricState {
}
