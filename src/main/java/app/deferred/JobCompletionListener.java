package app.deferred;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletedExceptionally;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Moves a task's outcome into the job, with the same code for every kind.
 */
public final class JobCompletionListener implements OnCompleteListener {
    public final int kind;
    public final CompletableDeferred job;

    public JobCompletionListener(CompletableDeferred job, int kind) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        CompletableDeferred job = this.job;
        switch (kind) {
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
