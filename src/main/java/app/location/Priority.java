/*
 * Base of the priority constants; level is fixed at construction and never changes.
 */
package app.location;

public abstract class Priority {
    public final int level;

    public Priority(int level) {
        this.level = level;
    }
}
