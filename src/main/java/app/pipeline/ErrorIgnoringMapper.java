package app.pipeline;

/**
 * Casts the input to Throwable, then discards it and returns pe.i_2.a.
 */
public final class ErrorIgnoringMapper extends bf.h_2 implements af.l_2 {
    public static final app.pipeline.ErrorIgnoringMapper INSTANCE = new app.pipeline.ErrorIgnoringMapper(1);

    @Override
    public final Object i(Object obj) {
        Throwable th = (Throwable) obj;
        return pe.i_2.a;
    }

    public ErrorIgnoringMapper(int i) {
        super(i);
    }
}
