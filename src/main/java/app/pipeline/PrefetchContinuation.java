package app.pipeline;

import app.flow3.FlowSource;
import app.retry.PrefetchConfig;
import app.util.CoreUtils;
import java.util.Iterator;

/**
 * Coroutine body that hands one PrefetchWorker per configured pair to the scope passed to c.
 */
public final class PrefetchContinuation extends ve.f_2 implements af.p_2 {
    public Object scope;
    public final SyncComponents updateMonitor;
    public final af.l_2 interceptor;
    public final PrefetchConfig prefetchConfig;

    public PrefetchContinuation(PrefetchConfig prefetchconfig, SyncComponents updatemonitor, af.l_2 interceptor, te.e_2 continuation) {
        super(2, continuation);
        prefetchConfig = prefetchconfig;
        updateMonitor = updatemonitor;
        this.interceptor = interceptor;
    }

    @Override
    public final te.e_2 c(Object obj, te.e_2 continuation) {
        // Each call builds a fresh instance holding its own scope, so the receiver stays
        // unchanged.
        app.pipeline.PrefetchContinuation continuation1 = new PrefetchContinuation(prefetchConfig, updateMonitor, interceptor, continuation);
        continuation1.scope = obj;
        return continuation1;
    }

    @Override
    public final Object h(Object obj, Object obj1) {
        app.pipeline.PrefetchContinuation continuation = (app.pipeline.PrefetchContinuation) c((if_.b0_2) obj, (te.e_2) obj1);
        pe.i_2 unit = pe.i_2.a;
        continuation.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        CoreUtils.throwOnFailure(obj);
        if_.b0_2 coroutineScope = (if_.b0_2) this.scope;
        // Each second element is read as a Number below and each first as a FlowSource.
        // getPrefetchDelay and getLifecycleScopeProvider must therefore return numbers, or a
        // ClassCastException follows.
        pe.d_2[] tuples = new pe.d_2[]{new pe.d_2(prefetchConfig.getPrefetchFlow(), prefetchConfig.getPrefetchDelay()), new pe.d_2(prefetchConfig.getLifecycleProvider(), prefetchConfig.getLifecycleScopeProvider())};
        Iterable list = CoreUtils.listOf(tuples);
        SyncComponents updatemonitor = updateMonitor;
        af.l_2 interceptor = this.interceptor;
        Iterator iterator = list.iterator();
        // Launch one worker per (flow, delay) pair
        while (iterator.hasNext()) {
            pe.d_2 pair = (pe.d_2) iterator.next();
            FlowSource flow = (FlowSource) pair.n;
            long delay = ((Number) pair.o).longValue();
            if_.c0_2.H(coroutineScope, new PrefetchWorker(flow, updatemonitor, interceptor, delay, null));
        }
        // Returns as soon as the workers are handed out.
        return pe.i_2.a;
    }
}
