package rx.observer;

import app.device.DeviceUtils;

import rx.core.n_2;

/**
 * An abstract observer that forwards terminal events to its downstream observer at most once,
 * implements the queue interface by delegating to the upstream queue and keeps the upstream
 * disposable to terminate the sequence if necessary.
 */
public abstract class BasicFuseableObserver implements n_2, ae.d_2 {

    public final n_2 completableObserver;

    public boolean onCompleted;
    public vd.b_2 disposable;
    public ae.d_2 queueDisposable;
    public int fusionMode;

    public BasicFuseableObserver(final n_2 completableObserver) {
        this.completableObserver = completableObserver;
    }

    @Override
    public final void c(final vd.b_2 disposable) {
        // The disposable is stored and this wrapper passed downstream only when yd.b_2.e accepts
        // it.
        if (yd.b_2.e(this.disposable, disposable)) {
            this.disposable = disposable;
            if (disposable instanceof ae.d_2) {
                this.queueDisposable = (ae.d_2) disposable;
            }

            // Downstream receives this wrapper, not the upstream, so its clear, isEmpty and f
            // calls go through here.
            completableObserver.c(this);
        }
    }

    @Override
    public final void b() {
        // onCompleted guards both b and a, so only the first terminal event reaches downstream.
        if (!onCompleted) {
            onCompleted = true;
            completableObserver.b();
        }
    }

    @Override
    public final void a(final Throwable throwable) {
        if (!onCompleted) {
            onCompleted = true;
            completableObserver.a(throwable);
        } else {
            // A late error is reported rather than dropped.
            DeviceUtils.reportUnhandledError(throwable);
        }
    }

    @Override
    public final void clear() {
        // Only valid when the upstream implemented ae.d_2; otherwise queueDisposable is null.
        queueDisposable.clear();
    }

    @Override
    public final void f() {
        disposable.f();
    }

    @Override
    public final boolean isEmpty() {
        return queueDisposable.isEmpty();
    }

    @Override
    public final boolean offer(final Object value) {
        // Values are never offered into this wrapper.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
