/*
 * Clears the overlay's status text two seconds after start; equal duration and interval mean no
 * useful ticks, and showStatus restarts one shared instance.
 */
package overlay.controls;

import android.os.CountDownTimer;

public final class StatusClearTimer extends CountDownTimer {
    public final ControlsOverlayFragment parent;

    public StatusClearTimer(ControlsOverlayFragment controlsOverlayFragment) {
        super(2000L, 2000L);
        parent = controlsOverlayFragment;
    }

    @Override
    public final void onFinish() {
        parent.statusSwitcher.setText(null);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
