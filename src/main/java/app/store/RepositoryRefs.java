/*
 * Copies the provider's record delegate and the graph's dispatcher at construction, so later
 * reassignments on the graph are not seen.
 */
package app.store;

import dispatch.Dispatcher;

import prefetch.AppGraph;

import recordDelegate.RecordDelegate;

public final class RepositoryRefs {
    public final RecordDelegate repository;
    public final Dispatcher dispatcher;

    public RepositoryRefs(AppGraph owner) {
        RecordDelegate repo = owner.provider.recordDelegate();
        this.repository = repo;
        this.dispatcher = owner.dispatcher;
    }
}
