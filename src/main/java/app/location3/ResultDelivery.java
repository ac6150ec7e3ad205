package app.location3;

import java.util.concurrent.CancellationException;

/** Hands the outcome of a future over to a waiting continuation. */
public final class ResultDelivery implements Runnable {
    public final if_.j_2 completer;
    public final t4.l_2 future;

    public ResultDelivery(if_.k_2 continuation, a2.k_2 listenableFuture) {
        this.completer = continuation;
        this.future = listenableFuture;
    }

    @Override
    public final void run() {
        if_.j_2 completer = this.completer;
        try {
            completer.t(this.future.get());
        } catch (Throwable th) {
            // get() wraps task failures, so the cause is unwrapped; a throwable without a cause is
            // passed on as is.
            Throwable cause = th.getCause();
            if (cause == null) {
                cause = th;
            }
            // Only cancellation goes to A; any other failure is delivered through t as a failure
            // value, not thrown.
            if (th instanceof CancellationException) {
                completer.A(cause);
            } else {
                completer.t(new pe.e_2(cause));
            }
        }
    }
}
