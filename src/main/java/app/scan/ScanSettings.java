/*
 * Holds one immutable group of values from a containers row, mixing flags, longs, two ints, a
 * float and a string, all public, final and set once.
 */
package app.scan;

/**
 * Embedded part of a containers row (columns company*); parcels is its switch.
 */
public final class ScanSettings {

    public final boolean enabled;
    public final boolean accessing;
    public final long affinity;
    public final boolean applicable;
    public final long authenticate;
    public final long cancel;
    public final long cards;
    public final int closing;
    public final long extract;
    public final int invisible;
    public final float job;
    public final long openedState;
    public final String pipeline;
    public final long suitable;

    /**
     * The fields are assigned in declaration order. Neighbouring parameters of the same type, such
     * as the long run from authenticate to cards, still compile if swapped, so positional callers
     * must keep this exact order.
     */
    public ScanSettings(boolean enabled, boolean accessing, long affinity, boolean applicable, long authenticate, long cancel, long cards, int closing, long extract, int invisible, float job, long openedState, String pipeline, long suitable) {
        this.enabled = enabled;
        this.accessing = accessing;
        this.affinity = affinity;
        this.applicable = applicable;
        this.authenticate = authenticate;
        this.cancel = cancel;
        this.cards = cards;
        this.closing = closing;
        this.extract = extract;
        this.invisible = invisible;
        this.job = job;
        this.openedState = openedState;
        this.pipeline = pipeline;
        this.suitable = suitable;
    }
}
