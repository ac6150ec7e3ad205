/*
 * A singleton holding level 2; its private constructor allows no other instance.
 */
package detection;

/**
 * Error reporting level 2.
 */
public final class ExtType extends DetectionType {
    public static final ExtType INSTANCE = new ExtType();

    private ExtType() {
        super(2);
    }
}
