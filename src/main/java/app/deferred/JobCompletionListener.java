package app.deferred;

import if_.m1_2;
import if_.q_2;
import if_.r_2;
import if_.t_2;

import app.core.f_2;
import app.core.l_2;
import app.core.x_2;

/**
 * Moves a task's outcome into the job, with the same code for every completion_source.
 */
public final class JobCompletionListener implements f_2 {
    public final int completion_source;
    public final q_2 job;

    public JobCompletionListener(r_2 continuation, int completion_source) {
        this.completion_source = completion_source;
        this.job = continuation;
    }

    @Override
    public final void e(l_2 task) {
        int completion_source = this.completion_source;
        q_2 job = this.job;
        switch (completion_source) {
            case 0: {
                // The exception is checked first and passed to c0 wrapped in t_2 with false, even
                // when d is set.
                Exception exception = task.g();
                if (exception == null) {
                    // With d set and no exception, b(null) is called on the job and no result is
                    // read.
                    if (((x_2) task).d) {
                        ((m1_2) job).b(null);
                        return;
                    }
                    r_2 deferred = (r_2) job;
                    Object completionResult = task.h();
                    // Otherwise the plain h() result completes the job.
                    deferred.c0(completionResult);
                    return;
                }
                r_2 deferred = (r_2) job;
                t_2 completionException = new t_2(exception, false);
                deferred.c0(completionException);
                return;
            }
            default: {
                Exception exception2 = task.g();
                if (exception2 == null) {
                    if (((x_2) task).d) {
                        ((m1_2) job).b(null);
                        return;
                    }
                    r_2 deferred = (r_2) job;
                    Object completionResult = task.h();
                    deferred.c0(completionResult);
                    return;
                }
                r_2 deferred = (r_2) job;
                t_2 completionException = new t_2(exception2, false);
                deferred.c0(completionException);
            }
        }
    }
}
