/*
 * Looks up the telephony system service once, when the holder is built, and keeps it in a public
 * final field.
 */
package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The system's TelephonyManager for the SDK's network checks (null where there is none).
 */
public final class TelephonyHolder {
    public final TelephonyManager manager;

    public TelephonyHolder(Context context) {
        this.manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
