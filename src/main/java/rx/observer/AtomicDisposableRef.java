/*
 * An AtomicReference that holds the current upstream handle. On a or b it lazily stores
 * yd.b_2.DISPOSED; on a it also passes the error, wrapped in wd.d_2, to
 * DeviceUtils.reportUnhandledError. c and f pass this reference to static yd.b_2 helpers.
 */
package rx.observer;

import app.device.DeviceUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposableRef extends AtomicReference implements td.c_2, vd.b_2 {

    @Override
    public void a(Throwable error) {
        lazySet(yd.b_2.DISPOSED);
        DeviceUtils.reportUnhandledError(new wd.d_2(error));
    }

    @Override
    public void b() {
        lazySet(yd.b_2.DISPOSED);
    }

    @Override
    public void c(vd.b_2 disposable) {
        yd.b_2.d(this, disposable);
    }

    @Override
    public void f() {
        yd.b_2.a(this);
    }
}
