package app.location3;

/** Reports every error as not handled. */
public final class ErrorFalseHandler extends bf.h_2 implements af.l_2 {
    public static final ErrorFalseHandler INSTANCE = new ErrorFalseHandler(1);

    public ErrorFalseHandler(int arity) {
        super(arity);
    }

    @Override
    public final Object i(Object obj) {
        Throwable th = (Throwable) obj;
        // The throwable is ignored; every input, null included, yields false.
        return Boolean.FALSE;
    }
}
