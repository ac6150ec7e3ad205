package app.deferred;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletedExceptionally;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Moves a task's outcome into the job, with the same code for every completion_source.
 */
public final class JobCompletionListener implements OnCompleteListener {
    public final int completion_source;
    public final CompletableDeferred job;

    public JobCompletionListener(CompletableDeferred continuation, int completion_source) {
        this.completion_source = completion_source;
        this.job = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        int completion_source = this.completion_source;
        CompletableDeferred job = this.job;
        switch (completion_source) {
            case 0: {
                // The exception is checked first and passed to complete wrapped in
                // CompletedExceptionally with false, even when the task is cancelled.
                Exception exception = task.getException();
                if (exception == null) {
                    // With the task cancelled and no exception, the job is cancelled and no result is
                    // read.
                    if (task.isCanceled()) {
                        ((JobSupport) job).cancel(null);
                        return;
                    }
                    CompletableDeferred deferred = (CompletableDeferred) job;
                    Object completionResult = task.getResult();
                    // Otherwise the plain getResult() value completes the job.
                    deferred.complete(completionResult);
                    return;
                }
                CompletableDeferred deferred = (CompletableDeferred) job;
                CompletedExceptionally completionException = new CompletedExceptionally(exception, false);
                deferred.complete(completionException);
                return;
            }
            default: {
                Exception exception2 = task.getException();
                if (exception2 == null) {
                    if (task.isCanceled()) {
                        ((JobSupport) job).cancel(null);
                        return;
                    }
                    CompletableDeferred deferred = (CompletableDeferred) job;
                    Object completionResult = task.getResult();
                    deferred.complete(completionResult);
                    return;
                }
                CompletableDeferred deferred = (CompletableDeferred) job;
                CompletedExceptionally completionException = new CompletedExceptionally(exception2, false);
                deferred.complete(completionException);
            }
        }
    }
}
