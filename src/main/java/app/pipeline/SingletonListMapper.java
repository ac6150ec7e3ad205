/*
 * Shared one-argument function that casts its input to u9.a_2 and wraps it in an immutable
 * one-element list. Any other input type throws ClassCastException.
 */
package app.pipeline;

import java.util.Collections;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SingletonListMapper extends Lambda implements Function1 {
    public static final app.pipeline.SingletonListMapper SINGLETON = new app.pipeline.SingletonListMapper(1);

    @Override
    public final Object invoke(Object obj) {
        return Collections.singletonList((u9.a_2) obj);
    }

    public SingletonListMapper(int i) {
        super(i);
    }
}
