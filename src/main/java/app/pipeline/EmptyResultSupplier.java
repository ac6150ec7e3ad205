package app.pipeline;

/**
 * Shared supplier whose a() returns the pe.i_2.a value on every call.
 */
public final class EmptyResultSupplier extends bf.h_2 implements af.a_2 {
    public static final app.pipeline.EmptyResultSupplier INSTANCE = new app.pipeline.EmptyResultSupplier(0);

    public EmptyResultSupplier(int i) {
        super(i);
    }

    @Override
    public final Object a() {
        return pe.i_2.a;
    }
}
