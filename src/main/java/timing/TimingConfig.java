/*
 * Immutable value holding three settings of an embedded row part, a switch and two longs, each set
 * once in the constructor.
 */
package timing;

/**
 * Embedded part of a containers row (columns help*); parcels is its switch.
 */
public final class TimingConfig {

    public final boolean enabled;
    public final long compressed;
    public final long enablement;

    public TimingConfig(boolean enabled, long compressed, long enablement) {
        this.enabled = enabled;
        this.compressed = compressed;
        this.enablement = enablement;
    }
}
