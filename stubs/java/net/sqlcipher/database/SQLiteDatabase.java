package net.sqlcipher.database;

import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stands for SQLCipher's SQLiteDatabase as far as the code uses it: the passphrase bytes of a
 * char array, UTF-8 encoded.
 */
public class SQLiteDatabase {

    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        java.nio.ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        return bytes;
    }
}
