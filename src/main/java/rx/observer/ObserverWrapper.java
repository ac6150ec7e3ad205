/*
 * Sits in front of a downstream observer, and mode chooses what it intercepts. Mode 0 stores the
 * upstream handle into an AtomicReference target instead of forwarding it. Mode 1 runs the
 * consumer in the target's c field on each error before passing the error on. Other modes run that
 * consumer on each success value first. Events a mode doesn't intercept go straight to
 * singleObserver.
 */
package rx.observer;

import app.util.CoreUtils;

import rx.core.s_2;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserverWrapper implements s_2 {

    public final Object target;
    public final s_2 singleObserver;
    // 0 stores the upstream disposable in the target reference, 1 runs the target's consumer
    // on errors, any other value runs it on success values
    public final int mode;

    public ObserverWrapper(Object target, s_2 singleObserver, int mode) {
        this.mode = mode;
        this.target = target;
        this.singleObserver = singleObserver;
    }

    @Override
    public void a(Throwable error) {
        switch (this.mode) {
            case 1:
                try {
                    ((xd.b_2) ((ge.a_2) this.target).c).accept(error);
                } catch (Throwable callbackError) {
                    // If rethrowFatal returns, the original error and the consumer's failure are
                    // combined into one wd.b_2, so downstream still receives both.
                    CoreUtils.rethrowFatal(callbackError);
                    error = new wd.b_2(error, callbackError);
                }
                this.singleObserver.a(error);
                return;
            default:
                this.singleObserver.a(error);
                return;
        }
    }

    @Override
    public void c(vd.b_2 disposable) {
        switch (this.mode) {
            case 0:
                // In mode 0, singleObserver.c is never called; only yd.b_2.c receives the handle.
                AtomicReference atomicReference = (AtomicReference) this.target;
                yd.b_2.c(atomicReference, disposable);
                return;
            case 1:
                this.singleObserver.c(disposable);
                return;
            default:
                this.singleObserver.c(disposable);
                return;
        }
    }

    @Override
    public void e(Object value) {
        switch (this.mode) {
            case 0:
                this.singleObserver.e(value);
                return;
            case 1:
                this.singleObserver.e(value);
                return;
            default:
                try {
                    ((xd.b_2) ((ge.a_2) this.target).c).accept(value);
                } catch (Throwable callbackError) {
                    CoreUtils.rethrowFatal(callbackError);
                    // When the consumer throws on a value, downstream gets that exception as an
                    // error, and the value itself is never delivered.
                    this.singleObserver.a(callbackError);
                    return;
                }
                this.singleObserver.e(value);
                return;
        }
    }
}
