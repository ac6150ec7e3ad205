/*
 * Function that cancels the held CancellationTokenSource whenever it is invoked, then returns
 * Unit. The kind field picks a switch branch, but both branches do the same thing.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import com.google.android.gms.tasks.CancellationTokenSource;

public final class CancelHandler extends Lambda implements Function1 {
    public final int kind;
    public final CancellationTokenSource tokenSource;

    public CancelHandler(CancellationTokenSource tokenSource, int kind) {
        super(1);
        this.kind = kind;
        this.tokenSource = tokenSource;
    }

    @Override
    public final Object invoke(Object cause) {
        int kind = this.kind;
        CancellationTokenSource tokenSource = this.tokenSource;
        switch (kind) {
            case 0:
                // The cause is cast to Throwable but not otherwise used; a null cause passes,
                // while a non-null non-Throwable argument throws ClassCastException before the
                // cancel.
                Throwable throwable = (Throwable) cause;
                tokenSource.cancel();
                return Unit.INSTANCE;
            default:
                Throwable throwable2 = (Throwable) cause;
                tokenSource.cancel();
                return Unit.INSTANCE;
        }
    }
}
