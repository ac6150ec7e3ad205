package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set hashed text is encoded with: UTF-8.
 */
public final class TextCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
