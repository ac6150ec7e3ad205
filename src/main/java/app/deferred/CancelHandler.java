package app.deferred;

import af.l_2;

import bf.h_2;

import pe.i_2;

public final class CancelHandler extends h_2 implements l_2 {
    public final int cancel_handler_source;
    public final o4.b_2 task;

    public CancelHandler(o4.b_2 signalHolder, int cancel_handler_source) {
        super(1);
        this.cancel_handler_source = cancel_handler_source;
        this.task = signalHolder;
    }

    @Override
    public final Object i(Object cause) {
        int cancel_handler_source = this.cancel_handler_source;
        o4.b_2 task = this.task;
        switch (cancel_handler_source) {
            case 0:
                Throwable throwable = (Throwable) cause;
                task.a.a.p(null);
                return i_2.a;
            default:
                Throwable throwable2 = (Throwable) cause;
                task.a.a.p(null);
                return i_2.a;
        }
    }
}
