/*
 * Mutable holder for one CountDownTimer, which stays null until assigned.
 */
package app.swipe;

import android.os.CountDownTimer;

public final class TimerHolder {
    public CountDownTimer timer;

    public TimerHolder() {
    }
}
