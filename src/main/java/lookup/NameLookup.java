/*
 * Every call throws IllegalStateException with the key in its message; no string is ever returned.
 */
package lookup;

/**
 * The SDK's hidden names. They are not decoded here: a lookup fails.
 */
public final class NameLookup {

    public static String get(String key) {
        throw new IllegalStateException("hidden name not decoded: " + key);
    }
}
