/*
 * A singleton holding level 0; its private constructor allows no other instance.
 */
package detection;

/**
 * Error reporting level 0.
 */
public final class BaseType extends DetectionType {
    public static final BaseType INSTANCE = new BaseType();

    private BaseType() {
        super(0);
    }
}
