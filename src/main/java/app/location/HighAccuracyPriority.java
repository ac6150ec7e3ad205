/*
 * Shared high-accuracy priority constant with level 1, numerically between LOW (0) and BALANCED
 * (2).
 */
package app.location;

public final class HighAccuracyPriority extends Priority {
    public static final HighAccuracyPriority HIGH_ACCURACY = new HighAccuracyPriority(1);

    public HighAccuracyPriority(int level) {
        super(level);
    }
}
