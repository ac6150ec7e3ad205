/*
 * Keeps an app graph, a scope and a lazy view of the cached repository.
 */
package app.store;

import app.statemachine.SyncRepository;

import prefetch.AppGraph;

import scope.AppScope;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProvider {
    public final AppGraph store;
    public final AppScope scope;
    /**
     * Kotlin lazy runs its lambda once, on first access, so it keeps whatever cached held then,
     * null included.
     */
    public final Lazy lazy;
    public volatile SyncRepository cached;

    public LazyProvider(AppGraph store, AppScope scope) {
        this.store = store;
        this.scope = scope;
        // The lazy value is the repository cached so far.
        this.lazy = LazyKt.lazy(() -> this.cached);
    }
}
