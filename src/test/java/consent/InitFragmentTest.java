/*
 * Runs MainActivity's InitFragment start-up chain under Robolectric and checks what each step
 * leaves behind. start sets the tutorial-seen flag and registers a local broadcast receiver that
 * records every step status, and the final notification, as short strings in heard. It then builds
 * MainActivity and idles the main looper so the posted steps run. The tests check the order of the
 * step broadcasts, the copied files and stored build id, the favourites, the location preferences
 * and origin, the sightings for a stored origin, and the tutorial launch when the tutorial is
 * unseen.
 */
package consent;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.t11.skyview.MainActivity;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneFragment;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.scene.UserLocationManager;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.view.settings.TutorialActivity;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up chain that MainActivity's InitFragment runs. */
@RunWith(RobolectricTestRunner.class)
public class InitFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * start's receivers fill this in arrival order and it is never cleared, so it holds every
     * broadcast since the test began.
     */
    private final List<String> heard = new ArrayList<>();

    private MainActivity start(boolean tutorialSeen) {
        // Written before the activity is built, because the chain's tutorial step reads this flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_tutorial_was_seen), tutorialSeen).commit();
        IntentFilter filter = new IntentFilter("INIT_STATUS_CHANGED_NOTIFICATION");
        filter.addAction("INIT_FINISHED_NOTIFICATION");
        // Registered before MainActivity exists, so the first step broadcast is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String step = intent.getStringExtra("Step");
                // A broadcast with a Step extra becomes "STEP STATUS": Step "DATABASE_INIT_STEP"
                // with Status "INIT_STEP_COMPLETE" gives "DATABASE COMPLETE"; one without Step,
                // such as the finish notification, is kept as its action name.
                heard.add(step == null ? intent.getAction() : step.replace("_INIT_STEP", "") + " "
                        + intent.getStringExtra("Status").replace("INIT_STEP_", ""));
            }
        }, filter);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The chain's steps are posted to the main looper, so idling here lets them all run before
        // start returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void chainRunsToDoneAndShowsTheScene() {
        MainActivity activity = start(true);
        List<String> expected = new ArrayList<>();
        // Each of the six steps reports IN_PROGRESS and then COMPLETE, in this order, followed by
        // one finish notification: 13 entries in all.
        for (String step : new String[]{"INSTALL", "DATABASE", "TUTORIAL", "USER_LOCATION", "SCENE", "DONE"}) {
            expected.add(step + " IN_PROGRESS");
            expected.add(step + " COMPLETE");
        }
        expected.add("INIT_FINISHED_NOTIFICATION");
        assertEquals(expected, heard);

        // Install: the assets are copied and the build id kept; databases: the bodies are read.
        assertTrue(new File(app.getFilesDir(), "dataFiles/bodies.sqlite").exists());
        assertTrue(new File(app.getFilesDir(), "scene/stars.txt").exists());
        // Build id 1 is stored once the install step has copied everything.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("appBuildId", 0));
        // The database step filled DBAccess.searchArray from the bodies database.
        assertFalse(DBAccess.searchArray.isEmpty());
        // A fresh install keeps the favourites the shipped database holds.
        assertEquals(Arrays.asList(25544, 250004, 250007), DBAccess.getFavorites(app));
        // Location: without permission the current location is switched off.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(app.getString(R.string.pref_key_scene_origin_use_current_location), true));
        // Scene and done.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SceneFragment.TAG));
        // initCompleted is true once the chain has run through.
        assertTrue(activity.initCompleted);
        // With the tutorial already seen, no other activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFileThatFailsToCopyIsCopiedAgainOnTheNextLaunch() {
        // A folder stands where a picture goes, so its copy fails.
        File blocked = new File(app.getFilesDir(), "imageFiles/sun.png");
        assertTrue(blocked.mkdirs());
        start(true);
        // The other files are still copied, but after the failure the build id stays 0, so the
        // next launch runs the install again.
        assertTrue(new File(app.getFilesDir(), "dataFiles/bodies.sqlite").exists());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("appBuildId", 0));

        // Removing the folder lets the second launch write sun.png as a regular file and then
        // store build id 1.
        assertTrue(blocked.delete());
        start(true);
        assertTrue(blocked.isFile());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("appBuildId", 0));
    }

    @Test
    public void permittedLocationBecomesTheSceneOrigin() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both location permissions are granted, location and the network provider are on, and the
        // provider has a last known fix.
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.1351);
        here.setLongitude(11.582);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        start(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // With permission, the use-current-location flag stays true instead of being switched off.
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_key_scene_origin_use_current_location), true));
        // The origin is stored as the raw bits of a double in a long preference, so it is read
        // back with longBitsToDouble and compared within 1e-9.
        assertEquals(48.1351, Double.longBitsToDouble(prefs.getLong(app.getString(R.string.pref_key_scene_origin_latitude), 0)), 1e-9);
        assertEquals(11.582, Double.longBitsToDouble(prefs.getLong(app.getString(R.string.pref_key_scene_origin_longitude), 0)), 1e-9);
        // UserLocationManager holds the same fix the provider gave.
        assertEquals(here.getLatitude(), UserLocationManager.getInstance().getLastKnownLocation().getLatitude(), 0);
    }

    @Test
    public void sightingsFollowTheStoredOrigin() {
        // Honolulu.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(app.getString(R.string.pref_key_scene_origin_latitude), Double.doubleToLongBits(21.3069))
                .putLong(app.getString(R.string.pref_key_scene_origin_longitude), Double.doubleToLongBits(-157.8583)).commit();
        start(true);
        // The ISS passes are computed straight from SceneViewController, starting now and using
        // the window and minimum altitude that SightingsEngine uses.
        long now = System.currentTimeMillis();
        double[] passes = SceneViewController.getInstance().getPasses((int) BodyInfo.ISS_BODY_ID, now,
                now + SightingsEngine.WINDOW_MS, SightingsEngine.MINIMUM_ALTITUDE);
        Sighting first = SightingsEngine.instance.sightings.stream()
                .filter(s -> s.getBody().getBodyId() == BodyInfo.ISS_BODY_ID).findFirst().get();
        // passes[0] is compared as a time in milliseconds, and the first ISS sighting's start must
        // lie within 60000 ms of it.
        assertEquals(passes[0], first.getStartDate().getTime(), 60000);
    }

    @Test
    public void unseenTutorialIsStartedForItsResult() {
        MainActivity activity = start(false);
        // With the flag false, MainActivity starts TutorialActivity for a result with request code
        // 1200.
        ShadowActivity.IntentForResult tutorial = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TutorialActivity.class.getName(), tutorial.intent.getComponent().getClassName());
        assertEquals(1200, tutorial.requestCode);
        // The chain still broadcasts its finish notification while the tutorial is pending.
        assertTrue(heard.contains("INIT_FINISHED_NOTIFICATION"));
    }
}
