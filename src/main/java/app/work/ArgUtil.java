/*
 * Static forwarders to androidx. appendPlaceholders writes count comma-separated question marks
 * for an IN clause, so count 3 appends ?,?,?. getColorStateList resolves a colour state list
 * through ContextCompat across platform levels.
 */
package app.work;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import androidx.room.util.StringUtil;

/**
 * Placeholders for an IN list of SQL arguments (Room's StringUtil), and colour state lists by
 * resource id.
 */
public final class ArgUtil {

    public static void appendPlaceholders(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
