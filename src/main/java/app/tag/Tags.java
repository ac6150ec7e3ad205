/*
 * Every lookup throws IllegalStateException naming the key, so no caller gets a tag back.
 */
package app.tag;

/**
 * The SDK's hidden tag names. They are not decoded here: a lookup fails.
 */
public final class Tags {

    public static String of(String key) {
        throw new IllegalStateException("hidden tag not decoded: " + key);
    }
}
