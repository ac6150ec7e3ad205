/*
 * Abstract scheduling unit that is itself disposable. scheduleNow calls schedule with NANOSECONDS
 * as the unit and discards the returned handle.
 */
package rx.core;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements vd.b_2 {
    public abstract vd.b_2 schedule(Runnable runnable, TimeUnit timeUnit);

    public void scheduleNow(Runnable runnable) {
        schedule(runnable, TimeUnit.NANOSECONDS);
    }
}
