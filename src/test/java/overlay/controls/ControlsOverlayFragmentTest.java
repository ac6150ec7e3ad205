/*
 * Drives MainActivity's controls overlay under Robolectric. The camera permission is granted and
 * the tutorial is marked seen, so after setup the overlay fragment sits in R.id.uiLayout. The
 * first test checks the night-red tints and the status line: writing a preference shows a message,
 * which is cleared after about two seconds, and each finished planet-size drag reports its change.
 * The second test clicks each control and checks the preference, started activity or scene value
 * it changes. It ends with the night-mode button recreating the activity in the red theme.
 */
package overlay.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.t11.skyview.MainActivity;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.settings.DateTimeActivity;
import com.t11.skyview.view.settings.SettingsActivity;
import com.t11.skyview.view.store.TEStoreActivity;
import com.t11.skyviewfree.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ControlsOverlayFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * SceneViewController.getInstance() is shared by every test in the process, so a selection
     * left by one test is cleared before the next test runs.
     */
    @After
    public void tearDown() {
        SceneViewController.getInstance().clearSelection();
    }

    @Test
    public void showsControlsInNightColoursAndClearsStatusAfterTwoSeconds() {
        // With the camera granted and the tutorial marked seen, setup() reaches the main screen
        // with the overlay fragment attached.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Night-mode value "1" is the red mode (the second test shows the button storing "1" and
        // the AppTheme_Red theme), so the tints below are expected to be teNightRed.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_tutorial_was_seen), true)
                .putString(app.getString(R.string.pref_key_display_night_mode), "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper so that the fragment has bound its views before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();

        ControlsOverlayFragment overlay =
                (ControlsOverlayFragment) main.getFragmentManager().findFragmentById(R.id.uiLayout);
        assertNotNull(overlay);
        int red = app.getColor(R.color.teNightRed);
        View[] controls = {overlay.nightModeButton, overlay.arButton, overlay.snapshotButton, overlay.musicButton,
                overlay.tracksButton, overlay.downloadsButton, overlay.settingsButton, overlay.dateButton,
                overlay.starMagnitudeSeekBar, overlay.planetSizeSeekBar};
        for (View control : controls) {
            assertEquals(View.VISIBLE, control.getVisibility());
        }
        assertEquals(red, ((PorterDuffColorFilter) overlay.leftStarMagIcon.getColorFilter()).getColor());
        assertEquals(red, ((PorterDuffColorFilter) overlay.settingsButton.getDrawable().getColorFilter()).getColor());

        // Only the preference is written and no button is clicked, yet the status text appears, so
        // the overlay reacts to the preference change itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_display_ar_camera), true).commit();
        TextView status = (TextView) overlay.statusSwitcher.getCurrentView();
        assertEquals(app.getString(R.string.controls_overlay_status_ar_camera_enabled), status.getText().toString());
        assertEquals(red, status.getCurrentTextColor());
        // Moving the clock 2100 ms goes just past the two-second clearing delay, so the shown
        // child's text should then be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(((TextView) overlay.statusSwitcher.getCurrentView()).getText().length() == 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_display_ar_camera), false).commit();

        // A finished drag reports its direction against the level before it.
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar planets = overlay.planetSizeSeekBar;
        int start = planets.getProgress();
        // Worked sequence from a start level s: s+10 is above s (increased), s+10 again equals the
        // last level (unchanged), and s is below s+10 (decreased). Each move is compared with the
        // previous drag, not with s.
        int[] moves = {start + 10, start + 10, start};
        int[] messages = {R.string.controls_overlay_status_planet_size_increased,
                R.string.controls_overlay_status_planet_size_unchanged, R.string.controls_overlay_status_planet_size_decreased};
        for (int i = 0; i < moves.length; i++) {
            planets.setProgress(moves[i]);
            // setProgress alone is not a finished drag, so the listener's onStopTrackingTouch is
            // called directly to make the overlay report the change and update planetSizeLevel.
            shadowOf(planets).getOnSeekBarChangeListener().onStopTrackingTouch(planets);
            String text = app.getString(messages[i]);
            // The status switcher holds two TextViews and the message may land in either one, so
            // both children are checked.
            assertTrue(text.contentEquals(((TextView) overlay.statusSwitcher.getChildAt(0)).getText())
                    || text.contentEquals(((TextView) overlay.statusSwitcher.getChildAt(1)).getText()));
            assertEquals(moves[i], overlay.planetSizeLevel);
        }
    }

    @Test
    public void buttonsAndSeekBarsChangeWhatTheyName() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Night mode "0" and music and trajectories off give known starting values, so each click
        // below is expected to turn its setting on.
        prefs.edit().putBoolean(app.getString(R.string.pref_key_tutorial_was_seen), true)
                .putString(app.getString(R.string.pref_key_display_night_mode), "0")
                .putBoolean(app.getString(R.string.pref_key_music), false)
                .putBoolean(app.getString(R.string.pref_key_display_object_trajectories), false).commit();
        // The controller is kept because night mode recreates the activity, and controller.get()
        // then returns the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ControlsOverlayFragment overlay =
                (ControlsOverlayFragment) main.getFragmentManager().findFragmentById(R.id.uiLayout);

        overlay.arButton.performClick();
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_key_display_ar_camera), false));
        assertEquals(app.getString(R.string.controls_overlay_status_ar_camera_enabled),
                ((TextView) overlay.statusSwitcher.getCurrentView()).getText().toString());
        Drawable music = overlay.musicButton.getDrawable();
        overlay.musicButton.performClick();
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_key_music), false));
        // The music button swaps its icon with the setting, so a different Drawable object is
        // expected after the click.
        assertNotSame(music, overlay.musicButton.getDrawable());
        overlay.tracksButton.performClick();
        assertTrue(prefs.getBoolean(app.getString(R.string.pref_key_display_object_trajectories), false));
        overlay.snapshotButton.performClick();
        // With only the camera permission granted, the snapshot button opens MainActivity's
        // permissionDialog.
        assertTrue(main.permissionDialog.isShowing());
        View[] screens = {overlay.downloadsButton, overlay.settingsButton, overlay.dateButton};
        Class<?>[] started = {TEStoreActivity.class, SettingsActivity.class, DateTimeActivity.class};
        // Buttons and expected activities are paired by index, and getNextStartedActivity takes
        // each started intent off the queue, so every click is checked against its own intent.
        for (int i = 0; i < screens.length; i++) {
            screens[i].performClick();
            assertEquals(started[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // A drag of 7 past the current level, then the stop callback and an idle, must leave the
        // scene controller's private normalizedPlanetSize (read by reflection) equal to the
        // overlay's new level.
        overlay.planetSizeSeekBar.setProgress(overlay.planetSizeLevel + 7);
        shadowOf(overlay.planetSizeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(overlay.planetSizeSeekBar);
        shadowOf(Looper.getMainLooper()).idle();
        Field planetSize = SceneViewController.class.getDeclaredField("normalizedPlanetSize");
        planetSize.setAccessible(true);
        assertEquals(overlay.planetSizeLevel, planetSize.get(SceneViewController.getInstance()));

        // The night mode button steps to the red filter and the screen comes back in its theme.
        overlay.nightModeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", prefs.getString(app.getString(R.string.pref_key_display_night_mode), null));
        // Recreating the activity replaces it, so the controller now holds a different instance,
        // built with AppTheme_Red.
        assertNotSame(main, controller.get());
        assertEquals(R.style.AppTheme_Red, controller.get().getThemeResId());
        // Turns off the AR preference that the first click switched on.
        prefs.edit().putBoolean(app.getString(R.string.pref_key_display_ar_camera), false).commit();
    }
}
