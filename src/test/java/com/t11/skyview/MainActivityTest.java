/*
 * Exercises the main activity under Robolectric: launch-time setup, key handling, night-mode
 * recreation, picture capture with and without storage permission, and sighting reminders. Before
 * each test the tutorial-seen preference is stored, and the activity is started through start() or
 * an ActivityController. The main looper is idled after start so that posted work runs before the
 * checks. The scene selection lives in the SceneViewController singleton and persists across
 * tests, which is why it is cleared after each one.
 */
package com.t11.skyview;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.t11.skyview.database.DBAccess;
import com.t11.skyview.scene.BodyInfo;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.sightings.Sighting;
import com.t11.skyview.sightings.SightingsEngine;
import com.t11.skyview.sound.SoundController;
import com.t11.skyview.view.settings.SettingsActivity;
import com.t11.skyviewfree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import consent.InitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs, from its start under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both are shared across tests: the Robolectric application and the singleton scene controller
     * whose selection outlives a single test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SceneViewController svc = SceneViewController.getInstance();

    @Before
    public void setUp() {
        // commit rather than apply writes the value at once, before the activity starts and reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_tutorial_was_seen), true).commit();
    }

    @After
    public void tearDown() {
        // Because the controller is a singleton, a body selected in one test would still be
        // selected in the next without this.
        svc.clearSelection();
    }

    private MainActivity start() {
        // setup runs create, start and resume; idling then drains whatever those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launch() throws Exception {
        // Night mode "1" and keep-screen-on are stored before start so launch applies them; the
        // red theme and the keep-screen-on window flag are expected as a result.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_display_night_mode), "1")
                .putBoolean(app.getString(R.string.pref_key_display_keep_screen_on), true).commit();
        MainActivity activity = start();

        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(app.getString(R.string.sighting_notification_channel_id)));
        assertEquals(R.style.AppTheme_Red, activity.getThemeResId());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        SoundController sounds = SoundController.instance;
        assertNotNull(sounds.soundPool);
        // All four sound ids must be positive, meaning each sound load produced an id.
        assertTrue(sounds.shutterId > 0 && sounds.beepLowId > 0 && sounds.beepHighId > 0 && sounds.selectBodyId > 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f") instanceof InitFragment);
        // The announcement sync ends with the stored manifest, or with its error reported.
        for (int i = 0; i < 100 && !synchronizedOrReported(); i++) {
            // The loop allows about five seconds (100 × 50 ms) and idles the looper each round so
            // a result posted back to the main thread is delivered.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(synchronizedOrReported());
    }

    private boolean synchronizedOrReported() {
        // Either outcome passes: a manifest stored under ann_manifest, or a MainActivity log line
        // starting "Announcements not"; so the test passes whether or not the announcement host
        // answers.
        return app.getSharedPreferences("com.t11.skyview.ANNOUNCEMENTS_FILE_KEY", 0).contains("ann_manifest")
                || ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("Announcements not"));
    }

    @Test
    public void keys() {
        MainActivity activity = start();
        // The menu key is expected to start the settings activity.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a body selected, the first back press only clears the selection and keeps the
        // activity; the second, with nothing selected, finishes it.
        svc.selectBody(DBAccess.getBodyForBodyID((int) BodyInfo.MOON_BODY_ID));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(svc.containsSelection());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightFilterRecreatesWithItsTheme() {
        // Mode "0" gives the default theme; changing the preference to "2" while the activity runs
        // is expected to recreate it with the green theme, seen as a new instance from the same
        // controller.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_display_night_mode), "0").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        assertEquals(R.style.AppTheme, first.getThemeResId());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_display_night_mode), "2").commit();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity second = controller.get();
        assertTrue(second != first);
        assertEquals(R.style.AppTheme_Green, second.getThemeResId());
        // The ended instance no longer hears of the app's activities.
        assertFalse(((List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")).contains(first));
    }

    @Test
    public void photoCapture() {
        MainActivity activity = start();
        // Without storage permission a dialog asks for it: its settings button opens the
        // app-details settings screen and closes the dialog, and cancel closes it without starting
        // a capture.
        activity.startPictureCapture();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.toastPermissionSettingsButton).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        activity.startPictureCapture();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.toastPermissionCancelButton).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.captureInProgress);

        // With WRITE_EXTERNAL_STORAGE granted the capture starts, locks the orientation while it
        // runs, and is expected to write exactly one .jpg into the app's folder under the public
        // Pictures directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.startPictureCapture();
        assertTrue(activity.captureInProgress);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        File[] pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "SkyView").listFiles();
        // listFiles returns null when the folder does not exist, so this line also fails when
        // nothing was written.
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".jpg"));
    }

    @Test
    public void sightingAlertSelectsItsBody() {
        MainActivity activity = start();
        BodyInfo iss = DBAccess.getBodyForBodyID((int) BodyInfo.ISS_BODY_ID);
        long now = System.currentTimeMillis();
        SightingsEngine engine = SightingsEngine.instance;
        // The sighting starts one minute ahead (60,000 ms) and ends six minutes ahead (360,000
        // ms); checkReminders at now is expected to raise both an in-app alert and a notification.
        engine.addReminder(new Sighting(iss, now + 60000, now + 360000, 0.8, 0, 3));
        engine.checkReminders(now);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The alert's positive button is expected to select the sighting's body in the scene.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BodyInfo.ISS_BODY_ID, svc.getSelectedBody().getBodyId());
        // The notification opens the main screen with the sighting.
        Intent opened = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0)
                .contentIntent).getSavedIntent();
        // Sighting.unpack rebuilds the sighting from the saved intent, so the ISS id must survive
        // the trip through the notification.
        assertEquals(BodyInfo.ISS_BODY_ID, Sighting.unpack(opened).getBody().getBodyId());
        assertFalse(activity.isFinishing());
    }
}
