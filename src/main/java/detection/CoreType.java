/*
 * A singleton holding level 3; its private constructor allows no other instance.
 */
package detection;

/**
 * Error reporting level 3.
 */
public final class CoreType extends DetectionType {
    public static final CoreType INSTANCE = new CoreType();

    private CoreType() {
        super(3);
    }
}
