/*
 * Base class for schedulers whose subclasses supply workers. scheduleDirect and scheduleDelayed
 * create a new worker on each call and schedule the runnable on it inside a ScheduledRunnable.
 * They return that wrapper, so disposing the handle disposes that worker.
 */
package rx.core;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static {
        TimeUnit minutes = TimeUnit.MINUTES;
        minutes.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract Worker createWorker();

    public vd.b_2 scheduleDirect(Runnable runnable) {
        return scheduleDelayed(runnable, TimeUnit.NANOSECONDS);
    }

    public vd.b_2 scheduleDelayed(Runnable run, TimeUnit unit) {
        Worker worker = createWorker();
        if (run == null) {
            throw new NullPointerException("run is null");
        }
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(run, worker);
        worker.schedule(scheduledRunnable, unit);
        return scheduledRunnable;
    }
}
