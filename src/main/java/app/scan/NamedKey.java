package app.scan;

import app.keys.KeyBase;

/**
 * A KeyBase subtype named by one string, kept unchanged in key.
 */
public final class NamedKey extends KeyBase {
    public final String key;

    public NamedKey(String str) {
        this.key = str;
    }
}
