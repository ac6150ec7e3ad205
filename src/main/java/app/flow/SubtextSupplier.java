/*
 * Serves as a stateless function shared through INSTANCE; every call returns an empty string.
 */
package app.flow;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the subtext of an error binding: none, an empty text.
 */
public final class SubtextSupplier implements Function0<String> {
    public static final SubtextSupplier INSTANCE = new SubtextSupplier();

    @Override
    public final String invoke() {
        return "";
    }
}
