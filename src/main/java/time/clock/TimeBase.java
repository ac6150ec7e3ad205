/*
 * Holds BOOT_TIME, a Lazy whose initializer BootTimeClock returns currentTimeMillis minus
 * elapsedRealtime.
 */
package time.clock;

import app.util.CoreUtils;

import kotlin.Lazy;

public abstract class TimeBase {

    public static final Lazy BOOT_TIME = CoreUtils.lazy(BootTimeClock.INSTANCE);

}
