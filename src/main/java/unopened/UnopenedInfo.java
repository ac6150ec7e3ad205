/*
 * Immutable pair of strings from an embedded row part, each set once in the constructor.
 */
package unopened;

/**
 * Embedded part of a containers row (columns unopened*).
 */
public final class UnopenedInfo {

    public final String completes;
    public final String serif;

    public UnopenedInfo(String completes, String serif) {
        this.completes = completes;
        this.serif = serif;
    }
}
