package time.clock;

import af.a_2;

import android.os.SystemClock;

import bf.h_2;

import pe.g_2;

/**
 * Gives the wall-clock boot time. For example, now 1,000,000 ms minus 400,000 ms since boot gives
 * 600,000.
 */
public final class BootTimeClock extends h_2 implements a_2 {

    public static final BootTimeClock INSTANCE = new BootTimeClock(0);

    public BootTimeClock(int arity) {
        super(arity);
    }

    @Override
    public final Object a() {
        // Reading the field initialises TimeBase
        g_2 bootTime = TimeBase.BOOT_TIME;
        // Wall-clock time at which the device booted
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

}
