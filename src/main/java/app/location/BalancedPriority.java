/*
 * Shared priority constants: BALANCED carries level 2 and LOW carries level 0, both built once
 * when the class loads.
 */
package app.location;

public final class BalancedPriority extends Priority {
    public static final BalancedPriority BALANCED;
    public static final BalancedPriority LOW;

    static {
        BALANCED = new BalancedPriority(2);
        LOW = new BalancedPriority(0);
    }

    public BalancedPriority(int level) {
        super(level);
    }
}
