/*
 * Wrapper that is both the runnable given to a worker and the disposable returned by Scheduler.
 * run records the executing thread and runs the task. Afterwards it always disposes and clears the
 * thread, even when the task throws. f normally disposes the whole owning worker.
 */
package rx.core;

public final class ScheduledRunnable implements vd.b_2, Runnable {
    public final Runnable task;
    public final Worker worker;
    public Thread runner;

    public ScheduledRunnable(Runnable task, Worker worker) {
        this.task = task;
        this.worker = worker;
    }

    @Override
    public final void run() {
        // f compares against runner to tell whether disposal comes from inside the running task.
        runner = Thread.currentThread();
        try {
            task.run();
        } finally {
            f();
            runner = null;
        }
    }

    @Override
    public final void f() {
        // Disposed from its own task: an executor-backed worker shuts its executor down directly
        if (runner == Thread.currentThread()) {
            Worker worker = this.worker;
            if (worker instanceof ie.j_2) {
                ie.j_2 executorWorker = (ie.j_2) worker;
                // Flag o makes the executor shutdown happen at most once across repeated
                // disposals. The return below skips worker.f() for this case.
                if (!executorWorker.o) {
                    executorWorker.o = true;
                    executorWorker.n.shutdown();
                }

                return;
            }
        }

        this.worker.f();
    }
}
