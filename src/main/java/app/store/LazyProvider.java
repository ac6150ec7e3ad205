package app.store;

import androidx.lifecycle.m0_2;

import app.statemachine.SyncRepository;

import prefetch.AppGraph;

import scope.AppScope;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProvider {
    public final AppGraph store;
    public final AppScope scope;
    public final Lazy lazy;
    /**
     * Declared volatile so a value written on one thread is seen by readers on other threads.
     */
    public volatile SyncRepository cached;

    public LazyProvider(AppGraph store, AppScope scope) {
        this.store = store;
        this.scope = scope;
        m0_2 runner = new m0_2(7, this);
        this.lazy = LazyKt.lazy(runner);
    }
}
