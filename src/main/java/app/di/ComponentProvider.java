/*
 * Serves one object from AppComponent, chosen by a fixed index. get() switches on the index; most
 * cases read the matching provider field and reject a null result with a fixed message. Two cases
 * build fresh objects each call instead: a daily rate limiter and a Clock. Each instance holds a
 * single index, so every slot of the graph needs its own ComponentProvider.
 */
package app.di;

import a5.AppConfig;

import a6.Clock;

import android.app.Application;

import de.Gateway;

import i5.Timer;

import kd.HttpClient;

import u6.ColumnIndexes;

import x5.Client;
import x5.EventSink;
import x5.LockHelper;
import x5.Logger;
import x5.PollFetchWorker;
import x5.Repository;
import x5.SessionTracker;
import x5.Sink;
import text.StringConcat;

import java.util.concurrent.TimeUnit;

public final class ComponentProvider implements oe.Provider {
    /**
     * The mapping is as follows. 0 config, 1 session tracker, 2 foreground gate, 3 rate limiter, 4
     * application, 5 event sink, 6 clock, 7 lock helper, 8 timer, 9 HTTP client, 10 poll worker,
     * 11 API client, 12 background gate, 13 logger, 14 sink; any other value gives the repository.
     */
    public final int index;
    public final AppComponent module;

    public ComponentProvider(AppComponent appComponent, int i) {
        this.index = i;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        int i = this.index;
        AppComponent appComponent = this.module;
        switch (i) {
            case 0:
                AppConfig appConfig = (AppConfig) appComponent.configProvider.get();
                // A null from the provider is turned into an error here rather than being returned
                // to the caller.
                ColumnIndexes.checkNotNull(appConfig, "Cannot return null from a non-@Nullable component method");
                return appConfig;
            case 1:
                SessionTracker sessionTracker = (SessionTracker) appComponent.sessionProvider.get();
                ColumnIndexes.checkNotNull(sessionTracker, "Cannot return null from a non-@Nullable component method");
                return sessionTracker;
            case 2:
            case 12:
                // Indexes 2 and 12 share this branch. The inner switch sends 2 to foregroundGate
                // and everything else, which can only be 12, to backgroundGate.
                switch (i) {
                    case 2:
                        Gateway gateway = (Gateway) appComponent.foregroundGate.get();
                        ColumnIndexes.checkNotNull(gateway, "Cannot return null from a non-@Nullable component method");
                        return gateway;
                    default:
                        Gateway gateway2 = (Gateway) appComponent.backgroundGate.get();
                        ColumnIndexes.checkNotNull(gateway2, "Cannot return null from a non-@Nullable component method");
                        return gateway2;
                }
            case 3:
                // The call's only effect is to throw NullPointerException when mainDispatcher is
                // null; nothing from it is used.
                appComponent.mainDispatcher.getClass();
                Long limit = 1L;
                // One day in milliseconds is 24 × 60 × 60 × 1000 = 86,400,000.
                Long valueOf = Long.valueOf(TimeUnit.DAYS.toMillis(1));
                String str = "";
                // Because both values are assigned just above, neither check appends to str here.
                // str stays empty, and a new limiter is returned on each call.
                if (limit == null) {
                    str = "".concat(" limit");
                }
                if (valueOf == null) {
                    str = StringConcat.concat(str, " timeToLiveMillis");
                }
                if (str.isEmpty()) {
                    // The limiter allows 1 event per 86,400,000 ms under its string key.
                    return new b6.RateLimiter("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY", limit, valueOf);
                }
                // Lists each missing property name after the prefix; for example, a null limit
                // yields "Missing required properties: limit".
                throw new IllegalStateException("Missing required properties:".concat(str));
            case 4:
                Application application = (Application) appComponent.contextProvider.get();
                ColumnIndexes.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
                return application;
            case 5:
                EventSink eventSink = (EventSink) appComponent.eventProvider.get();
                ColumnIndexes.checkNotNull(eventSink, "Cannot return null from a non-@Nullable component method");
                return eventSink;
            case 6:
                // As with mainDispatcher above, this only forces a NullPointerException if
                // ioDispatcher is null; a new Clock is created on every call.
                appComponent.ioDispatcher.getClass();
                return new Clock();
            case 7:
                LockHelper lockHelper = (LockHelper) appComponent.lockProvider.get();
                ColumnIndexes.checkNotNull(lockHelper, "Cannot return null from a non-@Nullable component method");
                return lockHelper;
            case 8:
                Timer timer = (Timer) appComponent.timerProvider.get();
                ColumnIndexes.checkNotNull(timer, "Cannot return null from a non-@Nullable component method");
                return timer;
            case 9:
                HttpClient httpClient = (HttpClient) appComponent.httpProvider.get();
                ColumnIndexes.checkNotNull(httpClient, "Cannot return null from a non-@Nullable component method");
                return httpClient;
            case 10:
                PollFetchWorker pollFetchWorker = (PollFetchWorker) appComponent.pollProvider.get();
                ColumnIndexes.checkNotNull(pollFetchWorker, "Cannot return null from a non-@Nullable component method");
                return pollFetchWorker;
            case 11:
                Client apiClient = (Client) appComponent.clientProvider.get();
                ColumnIndexes.checkNotNull(apiClient, "Cannot return null from a non-@Nullable component method");
                return apiClient;
            case 13:
                Logger logger = (Logger) appComponent.loggerProvider.get();
                ColumnIndexes.checkNotNull(logger, "Cannot return null from a non-@Nullable component method");
                return logger;
            case 14:
                Sink sink = (Sink) appComponent.sinkProvider.get();
                ColumnIndexes.checkNotNull(sink, "Cannot return null from a non-@Nullable component method");
                return sink;
            default:
                // Index 15 lands here, and so does any index outside 0 to 14.
                Repository repository = (Repository) appComponent.repositoryProvider.get();
                ColumnIndexes.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
                return repository;
        }
    }
}
