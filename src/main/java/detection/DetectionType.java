/*
 * Base of the singleton level types. level is fixed at construction and read back through
 * getLevel.
 */
package detection;

/**
 * A level of error reporting; the configured level picks one.
 */
public abstract class DetectionType {
    public final int level;

    public DetectionType(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }
}
