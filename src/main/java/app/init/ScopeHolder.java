package app.init;

import app.config.Provider;
import app.config.ProviderWrapper;
import app.config.SupplierProvider;

import app.device.DeviceUtils;

import app.dispatch.DispatchLambda;

import app.util.CoreUtils;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import tasks.CoroutineBuilders;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Owns a coroutine scope that can be torn down and rebuilt. Pending providers are drained before
 * each rebuild.
 */
public final class ScopeHolder {
    public static volatile DispatchLambda fallbackHandler;
    public final Object lock;
    public final CoroutineDispatcher dispatcher;
    public final ArrayList pendingJobs;
    /**
     * Volatile so that launchIn on other threads sees a scope replaced by restart.
     */
    public volatile CoroutineScope scope;

    public ScopeHolder(ExecutorCoroutineDispatcher executorDispatcher) {
        // dispatcher must be assigned before createScope, which reads it.
        this.dispatcher = executorDispatcher;
        this.scope = createScope();
        this.lock = new Object();
        this.pendingJobs = new ArrayList();
    }

    /**
     * Flag bit 1 discards the dispatcher and launches with the empty context. Bit 2 selects start
     * mode 1 instead of 0. For example, flags 3 does both.
     */
    public static Job launchIn(ScopeHolder scopeHolder, CoroutineDispatcher dispatcher, Function2 block, int flags) {
        CoroutineContext coroutineContext = dispatcher;
        if ((flags & 1) != 0) {
            dispatcher = null;
            coroutineContext = null;
        }
        boolean startFlag = (flags & 2) != 0;
        return CoroutineBuilders.launch(scopeHolder.scope, dispatcher == null ? EmptyCoroutineContext.INSTANCE : coroutineContext, startFlag ? 1 : 0, block);
    }

    public static void restart(ScopeHolder scopeHolder) {
        // Locks the holder first and then, inside runPending, lock. Any other code taking both
        // must keep this order.
        synchronized (scopeHolder) {
            // Pending providers run while the old scope is still live, before its job and context
            // are cancelled.
            scopeHolder.runPending();
            CoroutineScope scope = scopeHolder.scope;
            DeviceUtils.cancelScopeJob(scope);
            JobKt.cancel(scope.getCoroutineContext(), null);
            scopeHolder.scope = scopeHolder.createScope();
        }
    }

    public final CoroutineScope createScope() {
        // Every scope gets a fresh SupervisorJob with no parent, plus dispatcher and an
        // ExceptionHandler that routes uncaught failures to fallbackHandler.
        CoroutineContext context = CoreUtils.plusContext(SupervisorKt.SupervisorJob(null), this.dispatcher);
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        return DeviceUtils.createContextWrapper(context.plus(new ExceptionHandler(key)));
    }

    /**
     * SupplierProvider entries run their supplier directly. ProviderWrapper entries run as a
     * coroutine that blocks this thread until it completes. Other entries are skipped. If any
     * entry throws, later entries do not run and the list is not cleared.
     */
    public final void runPending() {
        try {
            CoroutineContext context = this.scope.getCoroutineContext();
            synchronized (this.lock) {
                for (Provider provider : (ArrayList<Provider>) this.pendingJobs) {
                    if (provider instanceof SupplierProvider) {
                        ((SupplierProvider) provider).supplier.invoke();
                        continue;
                    }
                    if (provider instanceof ProviderWrapper) {
                        FetchCoroutine coroutine = new FetchCoroutine(provider, null);
                        // Runs the coroutine in the scope's context and blocks this thread until it
                        // completes (runBlocking, which drives the thread's event loop when the
                        // context has no dispatcher). A failure rethrows its cause, which ends the
                        // drain and leaves pendingJobs uncleared.
                        BuildersKt.runBlocking(context, coroutine);
                    }
                }
                this.pendingJobs.clear();
            }
        } catch (Throwable th) {
            // Checked throwables pass through unwrapped. The method never returns normally.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The cast to the type parameter is unchecked, so the compiler accepts throwing any Throwable
     * without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
