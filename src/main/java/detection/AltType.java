/*
 * A singleton holding level 1; its private constructor allows no other instance.
 */
package detection;

/**
 * Error reporting level 1.
 */
public final class AltType extends DetectionType {
    public static final AltType INSTANCE = new AltType();

    private AltType() {
        super(1);
    }
}
