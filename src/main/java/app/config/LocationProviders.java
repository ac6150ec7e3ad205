/*
 * Gives every caller the same location scope, built on one background thread the first time it is
 * asked for.
 */
package app.config;

import java.util.concurrent.Executors;

import app.init.ScopeHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExecutorsKt;

/**
 * The SDK's location work runs in one scope on one background thread, made on first use.
 */
public final class LocationProviders {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build one executor
     * and one holder, and all location work shares that thread.
     */
    public static final Lazy<ScopeHolder> scopeHolderLazy = LazyKt.lazy(
            () -> new ScopeHolder(ExecutorsKt.from(Executors.newSingleThreadExecutor())));

    public static ScopeHolder getLocationSource() {
        return scopeHolderLazy.getValue();
    }

    public static CoroutineScope locationScope() {
        return getLocationSource().scope;
    }
}
