/*
 * Tracks the device location as a process-wide singleton and mirrors each fix into the default
 * preferences as the scene origin. initializeContext must be called first, because every other
 * instance method uses the context it stores. onResume calls refresh when the current-location
 * preference is on. refresh hands over a cached fix and asks one provider for a single update,
 * delivered on the main looper to onLocationChanged, and onPause withdraws that request.
 * Coordinates are stored as raw long bits, so readers must decode them with
 * Double.longBitsToDouble.
 */
package com.t11.skyview.scene;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.t11.skyviewfree.R;

/**
 * The user's current location. A refresh asks the system for one fix; each fix is kept as the
 * last known location and, while "use current location" is on, written as the scene origin
 * (pref_key_scene_origin_latitude/longitude, the raw long bits of the doubles).
 */
public final class UserLocationManager implements LocationListener {

    private static final UserLocationManager instance = new UserLocationManager();

    private Context context;
    private Location lastKnownLocation;
    private boolean updatesRequested;

    private UserLocationManager() {
    }

    public static UserLocationManager getInstance() {
        return instance;
    }

    public void initializeContext(Context context) {
        // Keeps the application context, which lives as long as the process, not the one passed
        // in.
        this.context = context.getApplicationContext();
    }

    /** @return whether coarse or fine location access is granted */
    public boolean checkLocationPermission() {
        return hasPermission(this.context);
    }

    private static boolean hasPermission(Context context) {
        // Either coarse or fine access is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** @return whether the device's location services are switched on */
    public boolean areLocationServicesEnabled() {
        return LocationManagerCompat.isLocationEnabled(locationManager());
    }

    private LocationManager locationManager() {
        return (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Takes the system's last known location at once and asks for one new fix from the network or
     * GPS provider. Nothing happens without permission.
     */
    @SuppressLint("MissingPermission")
    public synchronized void refresh() {
        // Returns silently before initializeContext has run or without location permission.
        if (this.context == null || !checkLocationPermission()) {
            return;
        }
        LocationManager manager = locationManager();
        // The network provider is tried first; GPS is asked only when the network provider is
        // missing or switched off.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null) {
                    // A cached fix goes through the same path as a new one, so the preferences are
                    // updated at once.
                    onLocationChanged(known);
                }
                // One fix is delivered on the main looper; the flag lets onPause cancel the
                // request if it is still pending.
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                this.updatesRequested = true;
                // Stops after the first usable provider; if neither is usable, nothing is
                // requested and the flag keeps its value.
                return;
            }
        }
    }

    /** @return the latest fix, or null before the first */
    public Location getLastKnownLocation() {
        return this.lastKnownLocation;
    }

    /** @return whether a fix has been had */
    public boolean isLastKnownLocationValid() {
        return this.lastKnownLocation != null;
    }

    /** Refreshes the location when the app uses the current location. */
    public void onResume() {
        // Falls back to the default from resources when the preference is unset.
        if (this.context != null && PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(
                this.context.getString(R.string.pref_key_scene_origin_use_current_location),
                this.context.getResources().getBoolean(R.bool.pref_key_scene_origin_use_current_location_default))) {
            refresh();
        }
    }

    /** Stops asking for a fix. */
    public synchronized void onPause() {
        if (this.updatesRequested) {
            // Removing this listener cancels any single update still pending.
            locationManager().removeUpdates(this);
            this.updatesRequested = false;
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        // Stored whatever the preference says; only the write to the scene origin depends on it.
        this.lastKnownLocation = location;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        if (prefs.getBoolean(this.context.getString(R.string.pref_key_scene_origin_use_current_location),
                this.context.getResources().getBoolean(R.bool.pref_key_scene_origin_use_current_location_default))) {
            // SharedPreferences has no double type, so the exact bits are stored as longs and read
            // back without loss.
            prefs.edit()
                    .putLong(this.context.getString(R.string.pref_key_scene_origin_latitude), Double.doubleToLongBits(location.getLatitude()))
                    .putLong(this.context.getString(R.string.pref_key_scene_origin_longitude), Double.doubleToLongBits(location.getLongitude()))
                    .apply();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Logs the location permission the app holds ("background", "foreground" or "none") as the
     * analytics event "location_permission_status" when it differs from the one logged last.
     */
    public static void logLocationPermissionStatus(Context context) {
        String status;
        // "none" means neither coarse nor fine access. Background access is checked only when one
        // of them is granted.
        if (!hasPermission(context)) {
            status = "none";
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            status = "background";
        } else {
            status = "foreground";
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored status is null at first, so the first call always logs; after that, only
        // changes are logged.
        if (!status.equals(prefs.getString("locationPermissionStatus", null))) {
            prefs.edit().putString("locationPermissionStatus", status).apply();
            Bundle params = new Bundle();
            params.putString("status", status);
            // The event is sent after the new status is saved, so the next call compares against
            // this one.
            FirebaseAnalytics.getInstance(context).logEvent("location_permission_status", params);
        }
    }
}
