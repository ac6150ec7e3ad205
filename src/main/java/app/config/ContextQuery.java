/*
 * Answers one fixed device question each time it is invoked. As a Kotlin Function0 it can be
 * handed to Kotlin code as a plain function, and the kind set at construction picks the question.
 */
package app.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

/**
 * A yes/no question about the device, picked by kind: 0 whether fine location is granted, 1
 * whether Wi-Fi is on, 2 whether any location permission is granted.
 */
public final class ContextQuery implements Function0<Boolean> {
    public final Context context;
    public final int kind;

    public ContextQuery(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Boolean invoke() {
        switch (this.kind) {
            case 0:
                return granted(Manifest.permission.ACCESS_FINE_LOCATION);
            case 1:
                // The Wi-Fi service is taken from the application context, not the given one.
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // A missing Wi-Fi service counts as Wi-Fi off rather than failing.
                return wifi != null && wifi.isWifiEnabled();
            // Any kind other than 0 and 1 lands here, so an unknown kind asks the permission
            // question instead of throwing.
            default:
                // Coarse location alone is enough for true; fine is checked first, and || skips
                // the second check once fine is granted.
                return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
