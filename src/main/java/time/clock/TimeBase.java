package time.clock;

import app.util.CoreUtils;

import pe.g_2;

public abstract class TimeBase {

    /**
     * Built from the single BootTimeClock instance when TimeBase is first initialised.
     */
    public static final g_2 BOOT_TIME = CoreUtils.asContinuation(BootTimeClock.INSTANCE);

}
