/*
 * Static forwarders from Java to Kotlin collection helpers: a read-only copy, a mutable ArrayList
 * copy, and joinToString with Java-side defaults for null arguments.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's list helpers as the SDK calls them.
 */
public final class ListUtils {

    /**
     * A read-only copy; later changes to the source do not show in it.
     */
    public static List copyOf(Collection items) {
        return CollectionsKt.toList(items);
    }

    public static ArrayList toArrayList(Collection items) {
        // A mutable copy, unlike copyOf.
        return new ArrayList(items);
    }

    /**
     * Kotlin's joinToString; the mask tells which of prefix, postfix and transform were left at
     * their defaults.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        // A null prefix or postfix becomes the empty string, and a limit of -1 means no
        // truncation. For example, [1, 2] with separator ", " and a null transform gives "1, 2".
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }
}
