package app.deferred;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import java.io.IOException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.Result;

/**
 * Passes a task's outcome to the continuation. Both switch arms are identical.
 */
public final class ResultCompletionListener implements OnCompleteListener {
    public final int kind;
    public final CancellableContinuation continuation;

    public ResultCompletionListener(CancellableContinuationImpl continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        CancellableContinuation continuation = this.continuation;
        switch (kind) {
            case 0:
                // The exception is checked first, so a failed task is reported as an error even
                // when the task is cancelled.
                Exception exception = task.getException();
                if (exception == null) {
                    if (task.isCanceled()) {
                        // With the task cancelled and no exception, the continuation is cancelled and the result is
                        // never read.
                        continuation.cancel(null);
                        return;
                    }
                    continuation.resumeWith(task.getResult());
                    return;
                }
                continuation.resumeWith(new Result.Failure(exception));
                return;
            default:
                Exception exception2 = task.getException();
                if (exception2 == null) {
                    if (task.isCanceled()) {
                        continuation.cancel(null);
                        return;
                    }
                    continuation.resumeWith(task.getResult());
                    return;
                }
                continuation.resumeWith(new Result.Failure(exception2));
                return;
        }
    }

    public final void resumeWithException(IOException exception) {
        // The error is sent only while the continuation is not cancelled; otherwise it is dropped.
        if (!this.continuation.isCancelled()) {
            Result.Failure error = new Result.Failure(exception);
            this.continuation.resumeWith(error);
        }
    }
}
