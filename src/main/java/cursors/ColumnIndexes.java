/*
 * Static pass-throughs to Room's CursorUtil. Four of the names share a single lookup, and only
 * getColumnIndex behaves differently.
 */
package cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Column lookups by name (Room's CursorUtil), under the names the generated DAOs call them by.
 * Every form but getColumnIndex throws when the column is missing; getColumnIndex gives -1.
 */
public final class ColumnIndexes {

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        // The OrThrow lookup raises IllegalArgumentException for a missing column, so callers of
        // these four methods never receive -1.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int columnIndexOf(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int indexOf(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        // The only method that returns -1 for a missing column, so its callers must check for it.
        return CursorUtil.getColumnIndex(cursor, name);
    }
}
