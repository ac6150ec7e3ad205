package time.clock;

import kotlin.jvm.functions.Function0;

import android.os.SystemClock;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

/**
 * Gives the wall-clock boot time. For example, now 1,000,000 ms minus 400,000 ms since boot gives
 * 600,000.
 */
public final class BootTimeClock extends Lambda implements Function0 {

    public static final BootTimeClock INSTANCE = new BootTimeClock(0);

    public BootTimeClock(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Reading the field initialises TimeBase
        Lazy bootTime = TimeBase.BOOT_TIME;
        // Wall-clock time at which the device booted
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

}
