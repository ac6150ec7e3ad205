/*
 * Drives the location settings container through its automatic and manual paths and reads back the
 * origin it saves to the default shared preferences. In the automatic path the test sets the
 * shadow LocationManager state, answers permission requests by sending results that mimic the
 * platform's, and advances the main looper past the wait for a fix. It then counts spinner and
 * error dialogs. In the manual path the container starts a country picker for a result, the
 * country picker starts a city picker for a result, and the test builds each picker from the
 * captured intent and passes each result back up the chain. The UserLocationManager singleton
 * keeps its last fix across tests, so two tests clear it by reflection first.
 */
package com.t11.skyview.view.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.t11.skyview.database.CityDBAccess;
import com.t11.skyview.scene.UserLocationManager;
import com.t11.skyview.view.custom.SearchClearableAutoCompleteTextView;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationSelectionActivityContainerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default shared preferences, where the container stores the origin name, coordinates and
     * current-location flag.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Grants fine location, then switches location services and the network provider on or off
     * together. The manager is returned so a caller can give it a last known fix.
     */
    private LocationManager locationManager(boolean enabled) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(enabled);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
        return manager;
    }

    /**
     * The origin coordinates are stored as the raw long bits of a double, so they are turned back
     * into a double here.
     */
    private double origin(int key) {
        return Double.longBitsToDouble(prefs.getLong(context.getString(key), 0));
    }

    @Test
    public void automaticStoresTheFixAsOriginAndWithoutServicesShowsTheError() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.1351);
        fix.setLongitude(11.582);
        shadowOf(locationManager(true)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Activity activity = Robolectric.buildActivity(LocationSelectionActivityContainer.class).setup().get();
        activity.findViewById(R.id.locationAutomaticButton).performClick();
        // Five seconds of looper time let the request for a fix and the code that stores it run
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(48.1351, origin(R.string.pref_key_scene_origin_latitude), 1e-9);
        assertEquals(11.582, origin(R.string.pref_key_scene_origin_longitude), 1e-9);
        assertTrue(prefs.getBoolean(context.getString(R.string.pref_key_scene_origin_use_current_location), false));
        assertEquals("Current Location", prefs.getString(context.getString(R.string.pref_key_scene_origin_name), null));
        // The text shows degrees, minutes and seconds: 0.1351 degrees is 8.106 minutes, which is 8
        // minutes and 6.36 seconds; 0.582 degrees is 34.92 minutes, which is 34 minutes and 55.20
        // seconds.
        assertEquals("48° 8' 6.36\" N, 11° 34' 55.20\" E", ((TextView) activity.findViewById(R.id.locationLatLngTextView)).getText().toString());

        // With services now off, a second tap has to fall back to the error dialog instead of a
        // fix.
        locationManager(false);
        activity.findViewById(R.id.locationAutomaticButton).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(context.getString(R.string.location_error_cannot_get_current_location),
                ((TextView) error.findViewById(R.id.toastLocationText)).getText().toString());
    }

    /** How many spinner dialogs are on screen. */
    private static long spinners() {
        // Spinners are found by the refreshing layout id and counted only while they are still
        // showing, so one that was dismissed does not count.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.custom_toast_layout_location_refreshing) != null).count();
    }

    /** Answers the latest permission request as the system does. */
    private static void answer(Activity activity, int result) {
        // The permission request reaches the shadow as an activity started for a result, and the
        // assertion below checks that it asks for fine and then coarse location.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(names));
        // The answer goes back with the same names and one result per permission; -1 and 0 are
        // PackageManager's denied and granted values, and both permissions get the same value.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        // Seven seconds runs past the six-second wait for a fix, so any timeout handling has
        // finished before the caller counts dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    @Test
    public void automaticAsksForThePermissionAndLeavesNoSpinner() throws Exception {
        // A fresh install has had no fix.
        Field fixed = UserLocationManager.class.getDeclaredField("lastKnownLocation");
        fixed.setAccessible(true);
        // Clears the singleton's cached fix, so the container cannot reuse a location from an
        // earlier test and has to ask for one.
        fixed.set(UserLocationManager.getInstance(), null);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        // This test grants no permission before the tap, so the tap has to produce the permission
        // request that answer reads.
        Activity activity = Robolectric.buildActivity(LocationSelectionActivityContainer.class).setup().get();
        activity.findViewById(R.id.locationAutomaticButton).performClick();
        answer(activity, -1);
        assertEquals(0, spinners());

        // Services on, the permission denied: the error once the wait is over.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The latest dialog is the one left by the previous denial; its settings button starts the
        // request over.
        ShadowDialog.getLatestDialog().findViewById(R.id.toastLocationAutoSettingsButton).performClick();
        answer(activity, -1);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.toastLocationText).isShown());
        assertEquals(0, spinners());

        // Granted, with a fix: it is stored.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-33.8688);
        fix.setLongitude(151.2093);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        ShadowDialog.getLatestDialog().findViewById(R.id.toastLocationAutoSettingsButton).performClick();
        // The shadow application has to hold the permissions too, because the code checks them
        // again after the result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        answer(activity, 0);
        assertEquals(-33.8688, origin(R.string.pref_key_scene_origin_latitude), 1e-9);
        assertEquals(151.2093, origin(R.string.pref_key_scene_origin_longitude), 1e-9);
        assertTrue(prefs.getBoolean(context.getString(R.string.pref_key_scene_origin_use_current_location), false));
        assertEquals(0, spinners());
    }

    @Test
    public void aFixThatArrivesWhileWaitingIsStoredAndAnInterruptedRequestIsLeftAlone() throws Exception {
        Field fixed = UserLocationManager.class.getDeclaredField("lastKnownLocation");
        fixed.setAccessible(true);
        fixed.set(UserLocationManager.getInstance(), null);
        // The permission is granted and services are on, so the tap waits for a fix without
        // showing a permission request.
        LocationManager manager = locationManager(true);
        Activity activity = Robolectric.buildActivity(LocationSelectionActivityContainer.class).setup().get();
        activity.findViewById(R.id.locationAutomaticButton).performClick();
        // The fix comes two seconds into the six-second wait: it becomes the origin and no error follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(64.1466);
        fix.setLongitude(-21.9426);
        // simulateLocation sends the fix to the listeners registered on the manager, which stands
        // for a fix that arrives during the wait.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(64.1466, origin(R.string.pref_key_scene_origin_latitude), 1e-9);
        // No dialog may still show its error text after the wait has run out.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.toastLocationText) != null && d.findViewById(R.id.toastLocationText).isShown()));

        // Without the permission, a request the system cuts short comes back empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(LocationSelectionActivityContainer.class).setup().get();
        activity.findViewById(R.id.locationAutomaticButton).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled request returns no data intent, so the container has to handle a null result
        // without finishing.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    /** Types text into a picker's search box and taps the first suggestion of its drop-down. */
    private void search(Activity picker, String text) throws InterruptedException {
        picker.findViewById(R.id.searchIcon).performClick();
        SearchClearableAutoCompleteTextView box = picker.findViewById(R.id.searchBox);
        box.setText(text);
        // The filter runs on its own thread and publishes on the main one.
        for (int i = 0; i < 100 && box.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The drop-down opens on its own only in a focused window.
        box.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // The drop-down lives in its own popup window, so every window root is searched for the
        // list bound to the box's adapter.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView list = dropDown(root, box.getAdapter());
            if (list != null) {
                // Taps position 0, the first suggestion, as a user would; the picker's item
                // listener does the rest.
                list.performItemClick(list.getChildAt(0), 0, 0);
                return;
            }
        }
        throw new AssertionError("no drop-down");
    }

    /**
     * Depth-first search that returns the first ListView whose adapter is the same object as the
     * one given, or null when the tree holds none.
     */
    private static ListView dropDown(View view, Object adapter) {
        if (view instanceof ListView && ((ListView) view).getAdapter() == adapter) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = dropDown(((ViewGroup) view).getChildAt(i), adapter);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The install step's copy of the city database, opened. */
    private void openCities() throws Exception {
        // The database asset is copied into the app's files directory under
        // CityDBAccess.DATABASE_FILE, replacing any earlier copy, and only then is init called.
        File database = new File(context.getFilesDir(), CityDBAccess.DATABASE_FILE);
        database.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(CityDBAccess.DATABASE_FILE)) {
            Files.copy(in, database.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        CityDBAccess.init(context);
    }

    @Test
    public void manualPicksACountryAndACityAndStoresThemAsOrigin() throws Exception {
        openCities();
        ActivityController<LocationSelectionActivityContainer> controller =
                Robolectric.buildActivity(LocationSelectionActivityContainer.class).setup();
        Activity container = controller.get();
        container.findViewById(R.id.locationManualButton).performClick();
        ShadowActivity.IntentForResult countryRequest = shadowOf(container).getNextStartedActivityForResult();
        // The pickers cover the container until they return.
        controller.pause().stop();

        Activity countries = Robolectric.buildActivity(LocationManualSelectionCountryFragmentActivity.class, countryRequest.intent).setup().get();
        search(countries, "ger");
        ShadowActivity.IntentForResult cityRequest = shadowOf(countries).getNextStartedActivityForResult();
        // The country picker starts the city picker with request code 21, and the city picker
        // finishes with result code 21 as well.
        assertEquals(21, cityRequest.requestCode);

        Activity cities = Robolectric.buildActivity(LocationManualSelectionCityFragmentActivity.class, cityRequest.intent).setup().get();
        search(cities, "ber");
        assertEquals(21, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());

        // The city's result is passed up through the country picker, which finishes with result
        // code 11; that result is then sent to the container.
        shadowOf(countries).receiveResult(cityRequest.intent, 21, shadowOf(cities).getResultIntent());
        assertEquals(11, shadowOf(countries).getResultCode());
        shadowOf(container).receiveResult(countryRequest.intent, 11, shadowOf(countries).getResultIntent());
        controller.restart().resume();
        assertEquals("Berlin, Germany", prefs.getString(context.getString(R.string.pref_key_scene_origin_name), null));
        // The origin comes from the chosen city's database row, and the current-location flag is
        // written as false, so its default of true is never what is read.
        assertEquals(52.52, origin(R.string.pref_key_scene_origin_latitude), 1e-9);
        assertFalse(prefs.getBoolean(context.getString(R.string.pref_key_scene_origin_use_current_location), true));
        assertEquals("Berlin, Germany", ((TextView) container.findViewById(R.id.locationLocationTextView)).getText().toString());
    }

    @Test
    public void aCityPickerLeftWithBackReturnsNothing() throws Exception {
        openCities();
        String before = prefs.getString(context.getString(R.string.pref_key_scene_origin_name), null);
        Activity container = Robolectric.buildActivity(LocationSelectionActivityContainer.class).setup().get();
        container.findViewById(R.id.locationManualButton).performClick();
        ShadowActivity.IntentForResult countryRequest = shadowOf(container).getNextStartedActivityForResult();
        Activity countries = Robolectric.buildActivity(LocationManualSelectionCountryFragmentActivity.class, countryRequest.intent).setup().get();
        shadowOf((ListView) countries.findViewById(R.id.countryListView)).performItemClick(0);
        // A cancelled city picker leaves the country picker open, so the user can choose again.
        shadowOf(countries).receiveResult(shadowOf(countries).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(countries.isFinishing());
        shadowOf(container).receiveResult(countryRequest.intent, Activity.RESULT_CANCELED, null);
        // Cancelling the country picker too must leave the saved origin name as it was before the
        // test began.
        assertEquals(before, prefs.getString(context.getString(R.string.pref_key_scene_origin_name), null));
    }
}
