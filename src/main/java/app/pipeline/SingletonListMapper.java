package app.pipeline;

import java.util.Collections;

/**
 * Input must be a u9.a_2, such as CacheRecord. The result is an immutable one-element list.
 */
public final class SingletonListMapper extends bf.h_2 implements af.l_2 {
    public static final app.pipeline.SingletonListMapper SINGLETON = new app.pipeline.SingletonListMapper(1);

    @Override
    public final Object i(Object obj) {
        return Collections.singletonList((u9.a_2) obj);
    }

    public SingletonListMapper(int i) {
        super(i);
    }
}
