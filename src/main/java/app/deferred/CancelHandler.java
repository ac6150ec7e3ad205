package app.deferred;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import com.google.android.gms.tasks.CancellationTokenSource;

public final class CancelHandler extends Lambda implements Function1 {
    public final int cancel_handler_source;
    public final CancellationTokenSource task;

    public CancelHandler(CancellationTokenSource signalHolder, int cancel_handler_source) {
        super(1);
        this.cancel_handler_source = cancel_handler_source;
        this.task = signalHolder;
    }

    @Override
    public final Object invoke(Object cause) {
        int cancel_handler_source = this.cancel_handler_source;
        CancellationTokenSource task = this.task;
        switch (cancel_handler_source) {
            case 0:
                Throwable throwable = (Throwable) cause;
                task.cancel();
                return Unit.INSTANCE;
            default:
                Throwable throwable2 = (Throwable) cause;
                task.cancel();
                return Unit.INSTANCE;
        }
    }
}
