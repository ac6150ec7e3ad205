/*
 * Keeps only the secret key and its alias; the name, timestamp and extra constructor arguments are
 * discarded.
 */
package app.location;

import javax.crypto.SecretKey;

public final class EncryptionKey {

    public final SecretKey secretKey;

    public final String alias;

    public EncryptionKey(String name, SecretKey secretKey, long timestamp, String alias, String extra) {
        this.secretKey = secretKey;
        this.alias = alias;
    }
}
