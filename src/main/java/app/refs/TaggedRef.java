package app.refs;

/**
 * A reference tagged with its kind; kind 25 holds the opened term database.
 */
public final class TaggedRef {
    public final int kind;
    public final Object database;

    public TaggedRef(int kind, Object database) {
        this.kind = kind;
        this.database = database;
    }
}
