/*
 * Immutable value holding seven settings of an embedded row part, each set once by the
 * constructor.
 */
package sync;

/**
 * Embedded part of a containers row (columns children*); parcels is its switch.
 */
public final class SyncConfig {

    public final boolean enabled;
    public final long enroll;
    public final boolean indeterminate;
    public final int italic;
    public final long linearize;
    public final boolean trimMemoryModerate;
    public final boolean selections;

    /**
     * Arguments go into the fields in declaration order. Swapping two longs or two booleans still
     * compiles but stores them in the wrong fields.
     */
    public SyncConfig(boolean enabled, long enroll, boolean indeterminate, int italic, long linearize, boolean trimMemoryModerate, boolean selections) {
        this.enabled = enabled;
        this.enroll = enroll;
        this.indeterminate = indeterminate;
        this.italic = italic;
        this.linearize = linearize;
        this.trimMemoryModerate = trimMemoryModerate;
        this.selections = selections;
    }
}
