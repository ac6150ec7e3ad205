/*
 * Runs the scene fragment inside MainActivity under Robolectric and checks how it ties the
 * sensors, preferences, camera, sounds and renderer to the shared scene controller svc.
 * SceneTestSupport starts the activity and keeps its controller. It also supplies facing, an
 * attitude aimed at an elevation and bearing, and idle, which lets posted work run. Tests mostly
 * commit preferences, which reach the fragment through its change listener, and then look at the
 * engine. Settings that later tests would notice, such as the accessory bitmask and camera mode,
 * are reset before a test ends, and tearDown clears the selection.
 */
package com.t11.skyview.scene;

import static com.t11.skyview.scene.SceneTestSupport.LATITUDE;
import static com.t11.skyview.scene.SceneTestSupport.app;
import static com.t11.skyview.scene.SceneTestSupport.facing;
import static com.t11.skyview.scene.SceneTestSupport.idle;
import static com.t11.skyview.scene.SceneTestSupport.svc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.t11.skyview.MainActivity;
import com.t11.skyview.database.DBAccess;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sound.SoundController;
import com.t11.skyviewfree.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {

    /**
     * The default shared preferences, the store the fragment is registered on as a change
     * listener.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

    @After
    public void tearDown() {
        svc.clearSelection();
    }

    /**
     * The database lookup takes an int, so the long ID constants are narrowed here.
     */
    private static BodyInfo body(long id) {
        return DBAccess.getBodyForBodyID((int) id);
    }

    /**
     * Shadow of the sound controller's pool, used to tell which raw resources were played.
     */
    private static ShadowSoundPool sounds() {
        return shadowOf(SoundController.instance.soundPool);
    }

    /**
     * Reads a private field of svc by reflection, for engine state that has no getter; the name
     * passed in must match the field's declaration.
     */
    private static Object engineSetting(String name) throws Exception {
        Field field = SceneViewController.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(svc);
    }

    /** A GL10 whose glReadPixels gives opaque red (RGBA bytes) in its first two rows, the bottom ones. */
    private static final GL10 GL_RED_BOTTOM = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (p, m, a) -> {
                // Argument 2 is the width and argument 6 the pixel buffer, so the first 2 × width
                // ints are filled. With width 8, that is indices 0 to 15, the two rows read first.
                if (m.getName().equals("glReadPixels")) {
                    for (int i = 0; i < 2 * (int) a[2]; i++) {
                        ((IntBuffer) a[6]).put(i, 0xFF0000FF);
                    }
                }
                // Every call returns null, so only methods with a void or object result may be
                // reached through this proxy; a primitive result would fail on unboxing.
                return null;
            });

    @Test
    public void sceneShowsSurfacesAndReselectsCarriedSighting() {
        BodyInfo mars = body(BodyInfo.MARS_BODY_ID);
        // The sighting is packed into the launch intent, and that intent is how the fragment
        // learns which body to select.
        Intent intent = new Sighting(mars, 0, 0, 0, 0, 0).pack(new Intent(app(), MainActivity.class));
        SceneFragment fragment = SceneTestSupport.start(intent);

        ViewGroup layout = (ViewGroup) fragment.getView();
        // The camera surface comes first and is hidden outside camera mode; the scene surface is
        // the second child.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof CameraSurfaceView);
        assertEquals(View.INVISIBLE, layout.getChildAt(0).getVisibility());
        assertTrue(layout.getChildAt(1) == fragment.getSceneSurfaceView());
        assertEquals(mars.getBodyId(), svc.getSelectedBody().getBodyId());

        // Each resume selects the carried body again.
        svc.clearSelection();
        // Pause and resume go through the activity controller, so the fragment's own lifecycle
        // path runs.
        SceneTestSupport.controller.pause().resume();
        assertEquals(mars.getBodyId(), svc.getSelectedBody().getBodyId());
    }

    @Test
    public void rotationEventsReachEngineAndAccuracyChangesAreReported() {
        SceneFragment fragment = SceneTestSupport.start(new Intent());
        svc.selectBody(body(BodyInfo.STAR_POLARIS_BODY_ID));
        // Looking 60 degrees below the horizon toward the south puts Polaris more than 90 degrees
        // away, so the later small angle can come only from the sensor event.
        svc.setAttitude(facing(-60, 180), System.currentTimeMillis());
        assertTrue(Math.toDegrees(svc.getAngleToSelectedBody()) > 90);

        // The rotation vector for an attitude facing Polaris is delivered through the shadow
        // sensor manager; idle lets the posted handling finish before the angle is read.
        float[] values = SceneTestSupport.rotationVector(facing(LATITUDE, 0));
        shadowOf(app().getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(SceneTestSupport.rotationSensor).setValues(values).build());
        idle();
        // The check allows up to 2 degrees rather than demanding an exact match.
        assertTrue(Math.toDegrees(svc.getAngleToSelectedBody()) < 2);

        List<SceneViewController.SensorStatus> statuses = new ArrayList<>();
        // Collects each status that svc reports, in the order it reports them.
        SensorStatusListener listener = statuses::add;
        svc.addSensorStatusListener(listener);
        // Two accuracy changes must give two statuses in the same order; the listener is removed
        // before the checks.
        fragment.onAccuracyChanged(SceneTestSupport.rotationSensor, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        fragment.onAccuracyChanged(SceneTestSupport.rotationSensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        svc.removeSensorStatusListener(listener);
        assertEquals(SceneViewController.SensorStatus.ACCURACY_LOW, statuses.get(0));
        assertEquals(SceneViewController.SensorStatus.ACCURACY_HIGH, statuses.get(1));
    }

    @Test
    public void tapWithFlippedYSelectsBodyAndPlaysSelectSound() {
        SceneFragment fragment = SceneTestSupport.start(new Intent());
        SceneSurfaceView view = fragment.getSceneSurfaceView();
        int width = view.getWidth(), height = view.getHeight();
        // The engine gets the view's size so that touch coordinates map onto the scene; it is set
        // back to zero at the end.
        svc.onSurfaceChanged(width, height);
        // Polaris stands 15 degrees above the screen's centre, so at the top half of the view.
        svc.setAttitude(facing(LATITUDE - 15, 0), System.currentTimeMillis());
        // Focal length in pixels is half the height over the tangent of half the field of view. A
        // point 15 degrees above the centre lies f × tan 15° higher, and screen y grows downward,
        // so that distance is subtracted. For example, with height 800 and a 60-degree field, f is
        // about 693 and y about 214.
        float f = (float) (height / 2.0 / Math.tan(SceneViewController.FIELD_OF_VIEW / 2));
        float y = height / 2f - f * (float) Math.tan(Math.toRadians(15));
        // Clears earlier plays so the sound check sees only this tap.
        sounds().clearPlayed();

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, and the view must consume both
        // events.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 2f, y, 0)));
        assertTrue(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width / 2f, y, 0)));
        assertEquals(BodyInfo.STAR_POLARIS_BODY_ID, svc.getSelectedBody().getBodyId());
        assertTrue(sounds().wasResourcePlayed(R.raw.select_body));
        // The selection listeners heard of it: the accessibility description names the body.
        assertTrue(view.getContentDescription().toString().contains(svc.getSelectedBody().getDisplayShortName()));
        // Resets the size given above.
        svc.onSurfaceChanged(0, 0);
    }

    @Test
    public void displayPreferencesReachEngineAndEngineChangesAreWrittenBack() throws Exception {
        SceneFragment fragment = SceneTestSupport.start(new Intent());
        // Every display setting is committed at once. The two doubles are stored as their raw long
        // bits, and the assertions map night mode "2" to GREEN_FILTER and bitmask 1 to TELESCOPE.
        prefs.edit().putBoolean(app().getString(R.string.pref_key_display_horizon_line), false)
                .putBoolean(app().getString(R.string.pref_key_display_compass), true)
                .putBoolean(app().getString(R.string.pref_key_display_constellation_art), true)
                .putBoolean(app().getString(R.string.pref_key_display_constellation_lines), false)
                .putBoolean(app().getString(R.string.pref_key_display_object_trajectories), true)
                .putBoolean(app().getString(R.string.pref_key_display_satellites), false)
                .putInt(app().getString(R.string.pref_key_display_planet_size), 77)
                .putInt(app().getString(R.string.pref_key_display_visible_star_magnitude), 33)
                .putString(app().getString(R.string.pref_key_display_night_mode), "2")
                .putLong(app().getString(R.string.pref_key_scene_origin_latitude), Double.doubleToLongBits(-33.87))
                .putLong(app().getString(R.string.pref_key_scene_origin_longitude), Double.doubleToLongBits(151.21))
                .putInt(app().getString(R.string.pref_key_accessory_activated_bitmask), 1).commit();
        // idle lets the preference handling finish before the engine is read.
        idle();
        assertEquals(SceneViewController.NightFilterMode.GREEN_FILTER, engineSetting("nightFilterMode"));
        assertEquals(-33.87, ((SceneViewController.Location) engineSetting("sceneOrigin")).latitude, 1e-9);
        assertEquals(SceneViewController.AccessoryMode.TELESCOPE, svc.getAccessoryMode());

        // Read back what the engine holds: overwrite the stored values unseen, then let the
        // engine write its settings.
        prefs.unregisterOnSharedPreferenceChangeListener(fragment);
        prefs.edit().putBoolean(app().getString(R.string.pref_key_display_compass), false)
                .putInt(app().getString(R.string.pref_key_display_planet_size), 0).commit();
        // The engine still holds compass on and planet size 77, so after the write-back the store
        // shows those values, not the false and 0 written just above.
        fragment.onSettingsChangedDuringSideEffect();
        assertFalse(prefs.getBoolean(app().getString(R.string.pref_key_display_horizon_line), true));
        assertTrue(prefs.getBoolean(app().getString(R.string.pref_key_display_compass), false));
        assertTrue(prefs.getBoolean(app().getString(R.string.pref_key_display_constellation_art), false));
        assertFalse(prefs.getBoolean(app().getString(R.string.pref_key_display_constellation_lines), true));
        assertTrue(prefs.getBoolean(app().getString(R.string.pref_key_display_object_trajectories), false));
        assertEquals(77, prefs.getInt(app().getString(R.string.pref_key_display_planet_size), 0));
        assertEquals(33, prefs.getInt(app().getString(R.string.pref_key_display_visible_star_magnitude), 0));
        // The fragment listens again, so later commits reach the engine.
        prefs.registerOnSharedPreferenceChangeListener(fragment);

        // Selecting a satellite shows the hidden satellites; the engine writes that back.
        svc.selectBody(body(BodyInfo.ISS_BODY_ID));
        assertTrue(prefs.getBoolean(app().getString(R.string.pref_key_display_satellites), false));
        // Bitmask 0 turns the telescope off again for the tests that follow.
        prefs.edit().putInt(app().getString(R.string.pref_key_accessory_activated_bitmask), 0).commit();
        idle();
    }

    @Test
    public void cameraModeOpensPreviewUnlessAccessoryIsActive() throws Exception {
        // Camera permission is granted before the fragment starts, since camera mode opens the
        // device camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        SceneFragment fragment = SceneTestSupport.start(new Intent());
        String key = app().getString(R.string.pref_key_display_ar_camera);

        prefs.edit().putBoolean(key, true).commit();
        // In camera mode the fragment's camera is previewing, the camera surface is visible and
        // the sky sphere is hidden.
        Camera camera = SceneFragment.getAugmentedRealityCamera(fragment);
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(View.VISIBLE, ((ViewGroup) fragment.getView()).getChildAt(0).getVisibility());
        assertEquals(false, engineSetting("skySphereVisible"));

        prefs.edit().putBoolean(key, false).commit();
        // Leaving camera mode releases that camera and shows the sky sphere again.
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(true, engineSetting("skySphereVisible"));

        // With the telescope active the camera stays closed and the preference is switched off.
        prefs.edit().putInt(app().getString(R.string.pref_key_accessory_activated_bitmask), 1).commit();
        // idle lets the accessory change take effect before camera mode is requested.
        idle();
        prefs.edit().putBoolean(key, true).commit();
        assertNull(SceneFragment.getAugmentedRealityCamera(fragment));
        // The fragment opens no camera and writes the preference back to false.
        assertFalse(prefs.getBoolean(key, true));
        // The bitmask is reset for later tests.
        prefs.edit().putInt(app().getString(R.string.pref_key_accessory_activated_bitmask), 0).commit();
        idle();
    }

    @Test
    public void snapshotWritesJpegAndOffersToShareOrReportsFailure() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        SceneFragment fragment = SceneTestSupport.start(new Intent());
        MainActivity main = SceneTestSupport.controller.get();
        ShadowActivity shadowMain = shadowOf(main);
        // Cleared so the shutter check sees only this capture.
        sounds().clearPlayed();

        // The scene alone: the next frame's pixels (red at the bottom-left corner) become the JPEG.
        File file = new File(app().getCacheDir(), "scene.jpg");
        // takePicture only arms the capture: the shutter sound plays now, and the file is written
        // during the next drawn frame.
        fragment.takePicture(file);
        assertTrue(sounds().wasResourcePlayed(R.raw.shutter));
        // A renderer on the scene view is driven by hand with the red-bottom GL at 8 by 4 pixels.
        // GL rows start at the bottom while bitmap rows start at the top, so y 3 is red and y 0 is
        // not.
        SceneRenderer renderer = new SceneRenderer(fragment.getSceneSurfaceView());
        renderer.onSurfaceChanged(GL_RED_BOTTOM, 8, 4);
        renderer.onDrawFrame(GL_RED_BOTTOM);
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertEquals(8, written.getWidth());
        assertTrue(Color.red(written.getPixel(1, 3)) > 200);
        assertTrue(Color.red(written.getPixel(1, 0)) < 50);
        // The written file is announced to the media scanner by broadcast, and the check looks at
        // the last broadcast sent.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1).getAction());
        ShadowActivity.IntentForResult share = shadowMain.getNextStartedActivityForResult();
        // Sharing starts a chooser for a result under request code 4161.
        assertEquals(4161, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());

        // Camera mode: the camera's picture, turned and scaled to the scene view, is the base the
        // scene's pixels are drawn on.
        prefs.edit().putBoolean(app().getString(R.string.pref_key_display_ar_camera), true).commit();
        // A 16 by 16 blue JPEG is passed as the camera's picture data. The written file has the
        // scene view's size, not 16 by 16, so the picture was scaled to the view.
        Bitmap blue = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        File combined = new File(app().getCacheDir(), "camera.jpg");
        // onPictureTaken takes the camera bytes, and the combined file is written during the next
        // drawn frame.
        new PhotoCaptureCallback(fragment, combined).onPictureTaken(jpeg.toByteArray(),
                SceneFragment.getAugmentedRealityCamera(fragment));
        renderer.onDrawFrame(GL_RED_BOTTOM);
        written = BitmapFactory.decodeFile(combined.getPath());
        assertEquals(fragment.getSceneSurfaceView().getWidth(), written.getWidth());
        assertEquals(fragment.getSceneSurfaceView().getHeight(), written.getHeight());

        // A picture that cannot be written unlocks the orientation and ends the capture.
        main.setOrientationUnlocked(false);
        // Orientation is locked and a capture marked in progress, as during a capture.
        main.captureInProgress = true;
        // The directory does not exist, so the write fails during the next frame.
        fragment.takePicture(new File(app().getCacheDir(), "missing/failed.jpg"));
        renderer.onDrawFrame(GL_RED_BOTTOM);
        assertFalse(main.captureInProgress);
        assertFalse(main.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Camera mode is switched off for the tests that follow.
        prefs.edit().putBoolean(app().getString(R.string.pref_key_display_ar_camera), false).commit();
    }

    @Test
    public void beaconPlaysNearToneAndPulsesSpacedByAngle() {
        SceneFragment fragment = SceneTestSupport.start(new Intent());
        // Paused, the fragment's own beacon timer is stopped; the test runs a task itself.
        SceneTestSupport.controller.pause();
        // The task plays only while the beacon preference is on, as the end of the test shows;
        // Polaris is the body it aims at.
        prefs.edit().putBoolean(app().getString(R.string.pref_key_beacon), true).commit();
        svc.selectBody(body(BodyInfo.STAR_POLARIS_BODY_ID));
        // Runs the task by hand, so each run is one tick.
        BeaconProximitySoundTask task = new BeaconProximitySoundTask(fragment);
        ShadowSoundPool sounds = sounds();

        // On the body: the near tone, once while it stays near.
        svc.setAttitude(facing(LATITUDE, 0), System.currentTimeMillis());
        sounds.clearPlayed();
        task.run();
        task.run();
        // Two runs while on target give one near tone, not two.
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.beep_high).size());

        // About ten degrees off: a pulse, the next one only after its period (343 to 463 ms).
        svc.setAttitude(facing(LATITUDE - 10, 0), System.currentTimeMillis());
        task.run();
        task.run();
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.beep_low).size());
        // Moving lastPlayTime back makes time appear to have passed. 300 ms is below the shortest
        // period, so nothing plays; 500 ms in total is above the longest, so the second pulse
        // plays.
        task.lastPlayTime -= 300;
        task.run();
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.beep_low).size());
        task.lastPlayTime -= 200;
        task.run();
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.beep_low).size());

        // Beyond 25 degrees, or with the beacon off, nothing plays.
        svc.setAttitude(facing(LATITUDE - 40, 0), System.currentTimeMillis());
        // lastPlayTime is cleared so that at 40 degrees off only the angle can hold a pulse back.
        task.lastPlayTime = 0;
        task.run();
        svc.setAttitude(facing(LATITUDE - 10, 0), System.currentTimeMillis());
        // Back within range, switching the beacon off keeps the count at two.
        prefs.edit().putBoolean(app().getString(R.string.pref_key_beacon), false).commit();
        task.run();
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.beep_low).size());
    }
}
