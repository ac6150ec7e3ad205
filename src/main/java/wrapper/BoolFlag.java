/*
 * Immutable wrapper of one boolean switch of an embedded row part.
 */
package wrapper;

/**
 * Embedded part of a containers row: the appointmentsparcels switch.
 */
public final class BoolFlag {

    public final boolean enabled;

    public BoolFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
