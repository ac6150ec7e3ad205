package app.core;

/**
 * The cursor a collected query result came from.
 */
public interface CursorUtil {
}
