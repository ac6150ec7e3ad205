/*
 * Builds the location-scanning stack when constructed. It makes a LocationSource and a
 * NetworkStateMonitor from the Context and joins them with the config values into a
 * LocationRepository, which a LocationRecorder then wraps. Finally it queues a stop-updates job on
 * the shared ScopeHolder and launches a probe coroutine there.
 */
package app.scan;

import android.content.Context;

import app.columns.ColumnIndexes;

import app.config.LocationProviders;

import app.config.ConnectivityHolder;
import app.config.ContextQuery;
import app.config.ProviderWrapper;

import app.config.ConfigValues;

import app.flow.LocationRecorder;

import app.init.ScopeHolder;

import app.location.LocationSource;

import app.network.ProviderFactory;

import app.network.coroutines.NetworkStateMonitor;

import app.prefetch.PrefetchConfig;

import app.sync.SyncRepository;

public final class Initializer {
    public final SyncRepository viewModel;
    public final LocationRepository errorHandler;
    public final LocationRecorder sessionStore;

    public Initializer(Context context, PrefetchConfig prefetchConfig, SyncRepository syncRepository, ConfigValues configValues) {
        this.viewModel = syncRepository;
        // The source is built from the column indexes resolved for this same Context.
        LocationSource locationSourceCreate = ProviderFactory.create(context, ColumnIndexes.forContext(context));
        NetworkStateMonitor networkStateMonitor = new NetworkStateMonitor(context, new ContextQuery(context, 0), new ContextQuery(context, 1), new ConnectivityHolder(context), false);
        // ResolveContinuation receives this while errorHandler and sessionStore are still
        // unassigned, so it must not read them during construction.
        LocationRepository locationRepository = new LocationRepository(context, networkStateMonitor, locationSourceCreate, new ResolveContinuation(this, null, 0), configValues, prefetchConfig.options);
        this.errorHandler = locationRepository;
        this.sessionStore = new LocationRecorder(locationRepository);
        // The ScopeHolder comes from a lazily created shared instance, so every Initializer queues
        // onto the same holder.
        ScopeHolder scopeHolder = (ScopeHolder) LocationProviders.scopeHolderLazy.a();
        StopUpdatesContinuation stopUpdatesContinuation = new StopUpdatesContinuation(this, null);
        // getClass() fails fast with a NullPointerException if the lazy value is null.
        scopeHolder.getClass();
        ProviderWrapper providerWrapper = new ProviderWrapper(stopUpdatesContinuation);
        // pendingJobs is changed only while holding the holder's lock, which keeps adds from
        // racing other users of the list.
        synchronized (scopeHolder.lock) {
            scopeHolder.pendingJobs.add(providerWrapper);
        }
        // The probe is launched after the stop-updates job is queued, so that job is already
        // pending when the probe starts.
        ScopeHolder.launchIn(scopeHolder, null, new ProbeContinuation(this, null), 3);
    }
}
