package app.location;

import java.util.concurrent.CancellationException;
import kotlin.Result;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** Hands the outcome of a future over to a waiting continuation. */
public final class ResultDelivery implements Runnable {
    public final CancellableContinuation completer;
    public final t4.l_2 future;

    public ResultDelivery(CancellableContinuationImpl continuation, a2.k_2 listenableFuture) {
        this.completer = continuation;
        this.future = listenableFuture;
    }

    @Override
    public final void run() {
        CancellableContinuation completer = this.completer;
        try {
            completer.resumeWith(this.future.get());
        } catch (Throwable th) {
            // get() wraps task failures, so the cause is unwrapped; a throwable without a cause is
            // passed on as is.
            Throwable cause = th.getCause();
            if (cause == null) {
                cause = th;
            }
            // Only cancellation goes to cancel; any other failure is delivered through resumeWith
            // as a failure value, not thrown.
            if (th instanceof CancellationException) {
                completer.cancel(cause);
            } else {
                completer.resumeWith(new Result.Failure(cause));
            }
        }
    }
}
