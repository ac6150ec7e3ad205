package text;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string helpers as the SDK calls them.
 */
public final class Strings {

    public static List<String> split(String text, String[] delimiters) {
        return StringsKt.split(text, Arrays.copyOf(delimiters, delimiters.length), false, 0);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Whether text mentions part, with case ignored when ignoreCase is set.
     */
    public static boolean equalsIgnoreCase(String text, String part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }
}
