package app.init;

import app.config3.Provider;
import app.config3.ProviderWrapper;
import app.config3.SupplierProvider;

import app.device.DeviceUtils;

import app.dispatch.DispatchLambda;

import app.util.CoreUtils;

import coroutines.CoroutineContext;
import coroutines.EmptyContext;
import coroutines.Interceptor;
import coroutines.InterceptorKey;

import functions.Function2;

import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

import jobs.BlockingCoroutine;
import jobs.DbUtil;
import jobs.Dispatcher;
import jobs.EventLoop;
import jobs.ExceptionHandlerKey;
import jobs.ExecutorDispatcher;
import jobs.FailedState;
import jobs.IncompleteState;
import jobs.Job;
import jobs.LoopHolder;
import jobs.SchedulerHolder;
import jobs.SupervisorJob;

import scheduling.DefaultScheduler;

import scopes.Scope;

/**
 * Owns a coroutine scope that can be torn down and rebuilt. Pending providers are drained before
 * each rebuild.
 */
public final class ScopeHolder {
    public static volatile DispatchLambda fallbackHandler;
    public final Object lock;
    public final Dispatcher parentJob;
    public final ArrayList pendingJobs;
    /**
     * Volatile so that launchIn on other threads sees a scope replaced by restart.
     */
    public volatile Scope scope;

    public ScopeHolder(ExecutorDispatcher executorDispatcher) {
        // parentJob must be assigned before createScope, which reads it.
        this.parentJob = executorDispatcher;
        this.scope = createScope();
        this.lock = new Object();
        this.pendingJobs = new ArrayList();
    }

    /**
     * Flag bit 1 discards the dispatcher and launches with the empty context. Bit 2 selects start
     * mode 1 instead of 0. For example, flags 3 does both.
     */
    public static Job launchIn(ScopeHolder scopeHolder, Dispatcher dispatcher, Function2 block, int flags) {
        CoroutineContext coroutineContext = dispatcher;
        if ((flags & 1) != 0) {
            dispatcher = null;
            coroutineContext = null;
        }
        boolean startFlag = (flags & 2) != 0;
        return DbUtil.launch(scopeHolder.scope, dispatcher == null ? EmptyContext.INSTANCE : coroutineContext, startFlag ? 1 : 0, block);
    }

    public static void restart(ScopeHolder scopeHolder) {
        // Locks the holder first and then, inside cancelPending, lock. Any other code taking both
        // must keep this order.
        synchronized (scopeHolder) {
            // Pending providers run while the old scope is still live, before its job and context
            // are cancelled.
            scopeHolder.cancelPending();
            Scope scope = scopeHolder.scope;
            DeviceUtils.cancelScopeJob(scope);
            DbUtil.cancel(scope.context);
            scopeHolder.scope = scopeHolder.createScope();
        }
    }

    public final Scope createScope() {
        // Every scope gets a fresh SupervisorJob with no parent, plus parentJob and an
        // ExceptionHandler that routes uncaught failures to fallbackHandler.
        CoroutineContext context = CoreUtils.plusContext(new SupervisorJob(null), this.parentJob);
        ExceptionHandlerKey key = ExceptionHandlerKey.INSTANCE;
        return DeviceUtils.createContextWrapper(context.plus(new ExceptionHandler(key)));
    }

    /**
     * SupplierProvider entries run their supplier directly. ProviderWrapper entries run as a
     * coroutine that blocks this thread until it completes. Other entries are skipped. If any
     * entry throws, later entries do not run and the list is not cleared.
     */
    public final void cancelPending() {
        try {
            CoroutineContext context = this.scope.context;
            synchronized (this.lock) {
                for (Provider provider : (ArrayList<Provider>) this.pendingJobs) {
                    if (provider instanceof SupplierProvider) {
                        ((SupplierProvider) provider).supplier.invoke();
                        continue;
                    }
                    if (provider instanceof ProviderWrapper) {
                        FailedState failedState = null;
                        FetchCoroutine coroutine = new FetchCoroutine(provider, null);
                        Thread currentThread = Thread.currentThread();
                        InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                        Interceptor interceptor = (Interceptor) context.get(interceptorKey);
                        EmptyContext emptyContext = EmptyContext.INSTANCE;
                        EventLoop eventLoop;
                        CoroutineContext blockingContext;
                        // With no interceptor, the thread's event loop is added. The default
                        // scheduler is added only if the merged context still lacks an
                        // interceptor.
                        if (interceptor == null) {
                            eventLoop = LoopHolder.getEventLoop();
                            blockingContext = CoreUtils.mergeContexts(emptyContext, context.plus(eventLoop), true);
                            DefaultScheduler defaultScheduler = SchedulerHolder.DEFAULT;
                            if (blockingContext != defaultScheduler && blockingContext.get(interceptorKey) == null) {
                                blockingContext = blockingContext.plus(defaultScheduler);
                            }
                        } else {
                            if (interceptor instanceof EventLoop) {
                                EventLoop existingLoop = (EventLoop) interceptor;
                            }
                            // The existing interceptor is kept, and the thread-local loop may be
                            // null.
                            eventLoop = (EventLoop) LoopHolder.localLoop.get();
                            blockingContext = CoreUtils.mergeContexts(emptyContext, context, true);
                            DefaultScheduler defaultScheduler = SchedulerHolder.DEFAULT;
                            if (blockingContext != defaultScheduler && blockingContext.get(interceptorKey) == null) {
                                blockingContext = blockingContext.plus(defaultScheduler);
                            }
                        }
                        BlockingCoroutine dispatchedCoroutine = new BlockingCoroutine(blockingContext, currentThread, eventLoop);
                        dispatchedCoroutine.start(1, dispatchedCoroutine, coroutine);
                        EventLoop loop = dispatchedCoroutine.eventLoop;
                        if (loop != null) {
                            int count = EventLoop.loopCount;
                            // Raises the loop's use count for the blocking wait. The finally block
                            // lowers it again on completion, interrupt or failure.
                            loop.incrementUseCount(false);
                        }
                        // Drives the event loop on this thread until the coroutine completes.
                        awaiting:
                        {
                            try {
                                while (!Thread.interrupted()) {
                                    // With no loop, parkNanos gets Long.MAX_VALUE, so the thread
                                    // waits until it is unparked.
                                    long parkNanos = loop != null ? loop.processNextEvent() : Long.MAX_VALUE;
                                    // Completion is checked after events are processed and before
                                    // parking, so completion during processNextEvent does not
                                    // leave the thread parked.
                                    if (!(dispatchedCoroutine.getState() instanceof IncompleteState)) {
                                        break awaiting;
                                    }
                                    LockSupport.parkNanos(dispatchedCoroutine, parkNanos);
                                }
                                // Thread.interrupted has cleared the flag. The coroutine is
                                // cancelled and InterruptedException escapes through
                                // rethrowUnchecked.
                                InterruptedException interruptedException = new InterruptedException();
                                dispatchedCoroutine.cancelCoroutine(interruptedException);
                                throw interruptedException;
                            } finally {
                                if (loop != null) {
                                    int count = EventLoop.loopCount;
                                    loop.decrementUseCount(false);
                                }
                            }
                        }
                        // A failed outcome rethrows its cause, which ends the drain and leaves
                        // pendingJobs uncleared.
                        Object resultObject = DbUtil.unboxState(dispatchedCoroutine.getState());
                        if (resultObject instanceof FailedState) {
                            failedState = (FailedState) resultObject;
                        }
                        if (failedState != null) {
                            throw failedState.cause;
                        }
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
