/*
 * Holds a cache's age and size limits with a d_2 store and exposes them through CacheSpec; load is
 * the only member with logic, while empty always yields an empty flow.
 */
package app.cache;

import android.support.v4.media.d_2;

import app.device.DeviceUtils;

import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.Flow;

import app.retry.CacheSpec;

import store.StoreUtils;

public final class CacheConfig implements CacheSpec {
    public final long maxAge;
    public final long maxSize;
    public final d_2 store;

    public CacheConfig(long maxAge, long maxSize, d_2 store) {
        this.maxAge = maxAge;
        this.maxSize = maxSize;
        this.store = store;
    }

    @Override // app.retry.CacheSpec
    public final long maxAge() {
        return this.maxAge;
    }

    @Override // app.retry.CacheSpec
    public final long maxSize() {
        return this.maxSize;
    }

    @Override // app.retry.CacheSpec
    public final Flow load() {
        long maxSize = this.maxSize;
        // maxSize, not maxAge, is the value tested by isPositive and handed to delayedTimerFlow;
        // when the test fails no timer or continuation is built.
        return StoreUtils.isPositive(maxSize) ? DeviceUtils.delayedTimerFlow(maxSize, new CacheLoadContinuation(this, null)) : FlowKt.emptyFlow();
    }

    @Override // app.retry.CacheSpec
    public final Flow empty() {
        return FlowKt.emptyFlow();
    }
}
