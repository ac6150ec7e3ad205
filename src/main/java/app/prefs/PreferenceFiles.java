/*
 * Opens a named preference file in private mode; within a process, the same name gives the same
 * SharedPreferences instance.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's private preference files, by name.
 */
public final class PreferenceFiles {

    public static SharedPreferences open(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
