package app.pipeline;

/**
 * Input must be a Thread. Returns that thread's handler as Thread reports it.
 */
public final class UncaughtHandlerGetter extends bf.h_2 implements af.l_2 {
    public static final app.pipeline.UncaughtHandlerGetter INSTANCE = new app.pipeline.UncaughtHandlerGetter(1);

    @Override
    public final Object i(Object obj) {
        return ((Thread) obj).getUncaughtExceptionHandler();
    }

    public UncaughtHandlerGetter(int i) {
        super(i);
    }
}
