/*
 * The suspend lambda CacheConfig.load hands to its timer flow; each invoke builds a fresh instance
 * for the given continuation and returns whatever the config's store.b() yields.
 */
package app.cache;

import app.util.CoreUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CacheLoadContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final CacheConfig config;

    public CacheLoadContinuation(CacheConfig cacheConfig, Continuation continuation) {
        super(1, continuation);
        this.config = cacheConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        return new CacheLoadContinuation(this.config, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a Result failure, before the store is read.
        CoreUtils.throwOnFailure(obj);
        return this.config.store.b();
    }
}
