/*
 * Countdown that does nothing on each tick and acts only when it finishes. Its configuration's a
 * field picks one of two actions on the view in session.u. Both actions call into x only when w
 * and x are both set.
 */
package app.swipe;

import android.os.CountDownTimer;

import m5.u_2;

public final class ExpiryTimer extends CountDownTimer {
    public final TimerCallback task;

    public ExpiryTimer(long millisInFuture, p5.b_2 configuration) {
        // Ticks every 1000 ms, but onTick is empty.
        super(millisInFuture, 1000);
        this.task = configuration;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        p5.b_2 configuration = (p5.b_2) task;
        int kind = configuration.a;
        p5.c_2 session = configuration.b;
        // Kind 0 only calls f() on x. Any other kind calls j(u_2.AUTO), then a(session.s), and
        // then clears x and w even when the guarded call was skipped, so a second finish skips the
        // call.
        switch (kind) {
            case 0:
                p5.e_2 view = session.u;
                b6.h_2 clipDrawable = view.w;
                if (clipDrawable != null && view.x != null) {
                    Object current = clipDrawable.b.p;
                    ((com.bumptech.glide.h_2) view.x).f();
                }
                break;
            default:
                p5.e_2 view2 = session.u;
                if (view2.w != null && view2.x != null) {
                    ((com.bumptech.glide.h_2) view2.x).j(u_2.AUTO);
                }
                p5.e_2 view3 = session.u;
                view3.a(session.s);
                view3.x = null;
                view3.w = null;
                break;
        }
    }
}
