/*
 * Static helpers for joining strings, plus a null check that throws a bare NullPointerException.
 */
package text;

/**
 * String helpers the compiler moved out of their callers, and the check left before a call the
 * compiler proved unreachable.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** Joins two strings. */
    public static String concat(String first, String second) {
        // Joins by string concatenation, so a null argument becomes the text "null" rather than
        // throwing.
        return first + second;
    }

    /** Starts a builder with three parts, for the caller to append more. */
    public static StringBuilder builder(String first, String second, String third) {
        // StringBuilder.append also writes a null argument as "null", as concat does.
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    /** The null check on the receiver of the dropped call. */
    public static void checkNotNull(Object receiver) {
        // The exception carries no message.
        if (receiver == null) {
            throw new NullPointerException();
        }
    }
}
