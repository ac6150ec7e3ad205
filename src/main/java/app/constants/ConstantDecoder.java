/*
 * Both lookups always throw IllegalStateException with the requested key in the message, so any
 * caller fails at that point.
 */
package app.constants;

/**
 * The SDK's hidden constants (algorithm names and sizes). They are not decoded here: a lookup
 * fails.
 */
public final class ConstantDecoder {

    public static int decodeInt(int key) {
        throw new IllegalStateException("hidden constant not decoded: " + key);
    }

    public static String decodeString(String key) {
        throw new IllegalStateException("hidden constant not decoded: " + key);
    }
}
