/*
 * Coroutine body that runs in three steps. create copies the prefetch config, the SyncComponents
 * monitor and the interceptor into a new instance and stores the given receiver as its scope.
 * invoke runs invokeSuspend on that new instance. invokeSuspend launches a worker for each of the
 * two pairs and returns Unit without waiting for them.
 */
package app.pipeline;

import kotlinx.coroutines.flow.Flow;
import app.retry.PrefetchConfig;
import app.util.CoreUtils;
import java.util.Iterator;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hands one PrefetchWorker per configured pair to the scope passed to create.
 */
public final class PrefetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned only in create, and read by invokeSuspend as the CoroutineScope to launch into.
     */
    public Object scope;
    public final SyncComponents updateMonitor;
    public final Function1 interceptor;
    public final PrefetchConfig prefetchConfig;

    public PrefetchContinuation(PrefetchConfig prefetchconfig, SyncComponents updatemonitor, Function1 interceptor, Continuation continuation) {
        super(2, continuation);
        prefetchConfig = prefetchconfig;
        updateMonitor = updatemonitor;
        this.interceptor = interceptor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        app.pipeline.PrefetchContinuation continuation1 = new PrefetchContinuation(prefetchConfig, updateMonitor, interceptor, continuation);
        continuation1.scope = obj;
        return continuation1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // invoke goes through create, so each call runs on a fresh instance with its own scope and
        // leaves this instance untouched. The value returned by invokeSuspend is discarded, and
        // invoke returns Unit.
        app.pipeline.PrefetchContinuation continuation = (app.pipeline.PrefetchContinuation) create((CoroutineScope) obj, (Continuation) obj1);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in on resume is rethrown here, before any worker is launched.
        CoreUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Each second element is read as a Number below and each first as a Flow.
        // getPrefetchDelay and getLifecycleScopeProvider must therefore return numbers, or a
        // ClassCastException follows.
        Pair[] tuples = new Pair[]{new Pair(prefetchConfig.getPrefetchFlow(), prefetchConfig.getPrefetchDelay()), new Pair(prefetchConfig.getLifecycleProvider(), prefetchConfig.getLifecycleScopeProvider())};
        Iterable list = CoreUtils.listOf(tuples);
        SyncComponents updatemonitor = updateMonitor;
        Function1 interceptor = this.interceptor;
        Iterator iterator = list.iterator();
        // Launch one worker per (flow, delay) pair
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            Flow flow = (Flow) pair.getFirst();
            // Number.longValue accepts any numeric type, so an Integer delay works as well as a
            // Long.
            long delay = ((Number) pair.getSecond()).longValue();
            // CoroutineStart.DEFAULT schedules the child at once, and launch returns without
            // waiting. The loop therefore ends after two launches, one for the prefetch flow and
            // one for the lifecycle provider.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrefetchWorker(flow, updatemonitor, interceptor, delay, null));
        }
        return Unit.INSTANCE;
    }
}
