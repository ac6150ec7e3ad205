/*
 * Counts activated accessories by reading an int bitmask from the default shared preferences and
 * counting its set bits.
 */
package util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.t11.skyview.MainActivity;
import com.t11.skyviewfree.R;

/**
 * Counts the accessories the user has activated: one bit each in the default preference
 * pref_key_accessory_activated_bitmask.
 */
public final class AccessoryUtils {

    private AccessoryUtils() {
    }

    public static int getAccessoryCount(Context context) {
        // A missing preference reads as 0, which gives 0 accessories; a bitmask of 0b1011 gives 3.
        return Integer.bitCount(PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.pref_key_accessory_activated_bitmask), 0));
    }

    /**
     * Reads the preferences of the application context MainActivity keeps.
     */
    public static int accessoryCount() {
        return getAccessoryCount(MainActivity.appContext);
    }
}
