package app.graph;

import app.refs.TaggedRef;

/**
 * The SDK's object graph as the catalog loader reads it: the store holding the opened database.
 */
public final class AppGraph {
    public final TaggedRef store;

    public AppGraph(TaggedRef store) {
        this.store = store;
    }
}
