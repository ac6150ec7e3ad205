package app.options;

/**
 * value is fixed at construction. Compare instances by value, since identity differs between
 * instances.
 */
public abstract class Choice {
    public final int value;

    public Choice(int value) {
        this.value = value;
    }
}
