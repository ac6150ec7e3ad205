/*
 * Holds one immutable group of values from a containers row: two flags, a run of longs and one
 * string. Every field is public and final and is set once by the constructor, so changing any
 * value means building a new instance.
 */
package app.scan;

/**
 * Embedded part of a containers row (columns terminal*); parcels is its switch.
 */
public final class ScanOptions {

    public final boolean enabled;
    public final long photoId;
    public final boolean reachability;
    public final long adaptive;
    public final long batchNumber;
    public final long creationId;
    public final long decoded;
    public final long decryption;
    public final long encoder;
    public final long icon;
    public final long ignoreResult;
    public final long inferred;
    public final long name;
    public final long resolved;
    public final long software;
    public final long stability;
    public final long accreditation;
    public final String manual;

    /**
     * The arguments are assigned in the same order as the fields are declared. Callers pass all 18
     * values by position, so two adjacent long arguments given in the wrong order still compile
     * and end up in the wrong fields.
     */
    public ScanOptions(boolean enabled, long photoId, boolean reachability, long adaptive, long batchNumber, long creationId, long decoded, long decryption, long encoder, long icon, long ignoreResult, long inferred, long name, long resolved, long software, long stability, long accreditation, String manual) {
        this.enabled = enabled;
        this.photoId = photoId;
        this.reachability = reachability;
        this.adaptive = adaptive;
        this.batchNumber = batchNumber;
        this.creationId = creationId;
        this.decoded = decoded;
        this.decryption = decryption;
        this.encoder = encoder;
        this.icon = icon;
        this.ignoreResult = ignoreResult;
        this.inferred = inferred;
        this.name = name;
        this.resolved = resolved;
        this.software = software;
        this.stability = stability;
        this.accreditation = accreditation;
        this.manual = manual;
    }
}
