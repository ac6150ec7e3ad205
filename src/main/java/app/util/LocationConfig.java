/*
 * Immutable holder filled once through the constructor and read as plain public fields.
 * timeoutMillis and intervalMillis are in milliseconds.
 */
package app.util;

/**
 * Location settings of the SDK: whether location is on, how long a fetch may take, whether the
 * LocationManager is asked besides the fused client, and the update interval.
 */
public class LocationConfig {
    public final boolean enabled;
    public final long timeoutMillis;
    public final boolean alsoUseLocationManager;
    public final long intervalMillis;

    public LocationConfig(boolean enabled, long timeoutMillis, boolean alsoUseLocationManager, long intervalMillis) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.alsoUseLocationManager = alsoUseLocationManager;
        this.intervalMillis = intervalMillis;
    }
}
