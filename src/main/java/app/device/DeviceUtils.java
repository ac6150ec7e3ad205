/*
 * Gathers static helpers for permission checks, coroutine scopes and the location-update
 * broadcast. Each helper forwards to the single platform or kotlinx call it wraps, so callers get
 * that call's behaviour unchanged.
 */
package app.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Shared helpers for permissions and coroutine scopes, each standing for the platform or
 * kotlinx.coroutines call it names.
 */
public final class DeviceUtils {
    /**
     * The private constructor stops anyone from making an instance.
     */
    private DeviceUtils() {
    }

    /** True when the permission is granted to this app. */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A scope over the given context (kotlinx's CoroutineScope(context), which adds a Job if none). */
    public static CoroutineScope createContextWrapper(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Cancels the scope's job and with it every coroutine launched in the scope. */
    public static void cancelScopeJob(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * The broadcast the location updates of one schedule key are delivered with, to this app.
     */
    public static PendingIntent createClearCacheIntent(Context context, int key) {
        // The action is derived from the package name, and setPackage limits delivery to this app.
        Intent intent = new Intent(context.getPackageName() + ".LOCATION_UPDATE").setPackage(context.getPackageName());
        // The schedule key is the request code, so each key gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one for the same key, and FLAG_MUTABLE lets
        // the sender add location results to the intent.
        return PendingIntent.getBroadcast(context, key, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
