/*
 * Deferred wrapper that forwards each Job, Deferred and CoroutineContext call to the held
 * CompletableDeferred. Most calls first cast it to JobSupport, while await and getCompleted cast
 * it only to CompletableDeferred. Most methods switch on job_delegate_source, but their branches
 * are identical, so the value never changes behaviour. The wrapper keeps no state beyond its two
 * final fields.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.ChildJob;

import java.util.concurrent.CancellationException;

import app.util.CoreUtils;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

public final class JobDelegate implements Deferred {
    /**
     * Read by the switching methods only to pick a branch; because every branch is the same, any
     * int gives the same result.
     */
    public final int job_delegate_source;
    public final CompletableDeferred delegate;

    /**
     * Declared as CompletableDeferred, but most methods cast the delegate to JobSupport; a delegate
     * that is not a JobSupport throws ClassCastException on the first such call.
     */
    public JobDelegate(CompletableDeferred delegate, int job_delegate_source) {
        this.job_delegate_source = job_delegate_source;
        this.delegate = delegate;
    }

    /**
     * JobSupport is itself a context element under Job.Key, so get(Job.Key) returns the delegate
     * rather than this wrapper, and any other key gives null.
     */
    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.get(key);
            default:
                return job.get(key);
        }
    }

    /**
     * Both flags pass through unchanged; disposing the returned handle removes the handler from
     * the delegate, not from this wrapper.
     */
    @Override
    public final DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
            default:
                return job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
        }
    }

    /**
     * Needs only a CompletableDeferred, so this works even for a delegate that is not a
     * JobSupport; the value or exception comes from the delegate's own completion.
     */
    @Override
    public final Object await(Continuation context) {
        int job_delegate_source = this.job_delegate_source;
        CompletableDeferred deferred = (CompletableDeferred) delegate;
        switch (job_delegate_source) {
            case 0:
                return deferred.await(context);
            default:
                return deferred.await(context);
        }
    }

    /**
     * The delegate, not this wrapper, is what is combined with the given context.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return CoreUtils.plusContext(job, context);
            default:
                return CoreUtils.plusContext(job, context);
        }
    }

    /**
     * The cause, including null, is passed through as it is; cancelling here cancels the shared
     * delegate for every holder of it.
     */
    @Override
    public final void cancel(CancellationException cause) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                job.cancel(cause);
                return;
            default:
                job.cancel(cause);
                return;
        }
    }

    @Override
    public final boolean isActive() {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.isActive();
            default:
                return job.isActive();
        }
    }

    @Override
    public final CoroutineContext.Key getKey() {
        int job_delegate_source = this.job_delegate_source;
        // Always the shared Job.Key, whatever the delegate is.
        Job.Key jobKey = Job.Key;
        switch (job_delegate_source) {
            case 0:
                return jobKey;
            default:
                return jobKey;
        }
    }

    /**
     * Unlike the other methods, there is no switch here; the parent is read straight from the
     * delegate.
     */
    @Override
    public final Job getParent() {
        return ((JobSupport) delegate).getParent();
    }

    /**
     * Calls operation exactly once, with initial and the delegate as the only element, so folding
     * never sees this wrapper.
     */
    @Override
    public final Object fold(Object initial, Function2 operation) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return operation.invoke(initial, job);
            default:
                return operation.invoke(initial, job);
        }
    }

    @Override
    public final boolean isCancelled() {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.isCancelled();
            default:
                return job.isCancelled();
        }
    }

    /**
     * Following the single-element rule, minusKey(Job.Key) gives an empty context and any other
     * key returns the delegate itself.
     */
    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.minusKey(key);
            default:
                return job.minusKey(key);
        }
    }

    /**
     * With invokeImmediately true, a delegate that has already completed runs the handler at once
     * on the calling thread.
     */
    @Override
    public final DisposableHandle invokeOnCompletion(Function1 handler) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                // Same as invokeOnCompletion with onCancelling false and invokeImmediately true.
                return job.invokeOnCompletion(false, true, handler);
            default:
                return job.invokeOnCompletion(false, true, handler);
        }
    }

    /**
     * Throws IllegalStateException while the delegate is still active, and rethrows its exception
     * if it completed exceptionally.
     */
    @Override
    public final Object getCompleted() {
        int job_delegate_source = this.job_delegate_source;
        CompletableDeferred deferred = (CompletableDeferred) delegate;
        switch (job_delegate_source) {
            case 0:
                return deferred.getCompleted();
            default:
                return deferred.getCompleted();
        }
    }

    @Override
    public final CancellationException getCancellationException() {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.getCancellationException();
            default:
                return job.getCancellationException();
        }
    }

    /**
     * The return value is the delegate's: true only when this call moved it out of the new state.
     */
    @Override
    public final boolean start() {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.start();
            default:
                return job.start();
        }
    }

    @Override
    public final ChildHandle attachChild(ChildJob child) {
        int job_delegate_source = this.job_delegate_source;
        JobSupport job = (JobSupport) delegate;
        switch (job_delegate_source) {
            case 0:
                return job.attachChild(child);
            default:
                return job.attachChild(child);
        }
    }
}
