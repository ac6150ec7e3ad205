package app.values;

/**
 * A status with a value, by kind; kind 5 is the opened database.
 */
public final class StatusValue {
    public final int kind;
    public final Object value;

    public StatusValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
