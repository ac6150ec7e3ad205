package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's string replace and contains as the SDK calls them.
 */
public final class StringOps {

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }
}
