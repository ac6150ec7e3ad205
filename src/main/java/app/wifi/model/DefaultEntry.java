package app.wifi.model;

import app.metrics.MetricState;

/**
 * Marker type that WifiScanRecord.getType returns for every record.
 */
public final class DefaultEntry extends MetricState {
}
