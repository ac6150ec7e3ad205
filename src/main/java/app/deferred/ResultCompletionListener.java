package app.deferred;

import if_.j_2;
import if_.k_2;

import java.io.IOException;

import app.core.f_2;
import app.core.l_2;
import app.core.x_2;
import pe.e_2;

/**
 * Passes a task's outcome to the continuation. Both switch arms are identical.
 */
public final class ResultCompletionListener implements f_2 {
    public final int result_completion_source;
    public final j_2 continuation;

    public ResultCompletionListener(k_2 continuation, int result_completion_source) {
        this.result_completion_source = result_completion_source;
        this.continuation = continuation;
    }

    @Override
    public final void e(l_2 task) {
        int result_completion_source = this.result_completion_source;
        j_2 continuation = this.continuation;
        switch (result_completion_source) {
            case 0:
                // The exception is checked first, so a failed task is reported as an error even
                // when d is set.
                Exception exception = task.g();
                if (exception == null) {
                    if (((x_2) task).d) {
                        // With d set and no exception, A(null) is called and h() is never read.
                        continuation.A(null);
                        return;
                    }
                    continuation.t(task.h());
                    return;
                }
                continuation.t(new e_2(exception));
                return;
            default:
                Exception exception2 = task.g();
                if (exception2 == null) {
                    if (((x_2) task).d) {
                        continuation.A(null);
                        return;
                    }
                    continuation.t(task.h());
                    return;
                }
                continuation.t(new e_2(exception2));
                return;
        }
    }

    public final void resumeWithException(IOException exception) {
        // The error is sent only while j() returns false; otherwise it is dropped.
        if (!this.continuation.j()) {
            e_2 error = new e_2(exception);
            this.continuation.t(error);
        }
    }
}
