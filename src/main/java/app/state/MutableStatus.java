package app.state;

/**
 * A status that its owner moves on with update; readers see the last value set.
 */
public final class MutableStatus {
    public volatile Object value;

    public final void update(Object value) {
        this.value = value;
    }
}
