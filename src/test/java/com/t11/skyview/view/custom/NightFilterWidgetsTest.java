/*
 * Tests three custom widgets. TEImageButton tints its image for a night filter mode and dims that
 * tint while pressed. The clearable search box empties itself when a touch is lifted over the icon
 * at its right end. TEListPreference saves the row tapped in its dialog. Each test builds a plain
 * Activity; the preference test also adds a PreferenceFragment so the preference has a manager
 * that writes to the default shared preferences.
 */
package com.t11.skyview.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.widget.ListView;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NightFilterWidgetsTest {

    /**
     * An empty PreferenceFragment that hosts a preference screen; it is public and static so the
     * framework can instantiate it.
     */
    public static class Host extends PreferenceFragment {
    }

    /**
     * A single-pointer event at x with y fixed at 5 and no meta state. The down and up events use
     * the same times.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 5, 0);
    }

    /**
     * The image must carry a PorterDuffColorFilter. With no filter or another filter type, this
     * throws instead of returning a colour.
     */
    private static int filterColor(TEImageButton button) {
        return ((PorterDuffColorFilter) button.getDrawable().getColorFilter()).getColor();
    }

    @Test
    public void imageButtonTakesNightColourAndDarkensWhilePressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TEImageButton button = new TEImageButton(activity, null);
        button.setImageResource(R.drawable.controls_tracks);
        int red = activity.getColor(R.color.teNightRed);

        // In red filter mode the tint is teNightRed. A press keeps its red, green and blue but
        // sets alpha to 150, and a cancel restores the full colour. NO_FILTER removes the filter
        // altogether.
        button.setNightFilterMode(SceneViewController.NightFilterMode.RED_FILTER);
        assertEquals(red, filterColor(button));
        button.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals(Color.argb(150, Color.red(red), Color.green(red), Color.blue(red)), filterColor(button));
        button.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 1));
        assertEquals(red, filterColor(button));

        button.setNightFilterMode(SceneViewController.NightFilterMode.NO_FILTER);
        assertNull(button.getDrawable().getColorFilter());
    }

    @Test
    public void clearIconEmptiesTextAndTellsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchClearableAutoCompleteTextView box = new SearchClearableAutoCompleteTextView(activity, null);
        activity.setContentView(box);
        // Laid out 400 px wide, so x = 10 falls on the text and x = 395 on the icon at the right
        // end.
        box.layout(0, 0, 400, 60);
        boolean[] cleared = {false};
        box.setOnClearListener(() -> cleared[0] = true);
        box.setText("Mars");

        // A touch on the text leaves it; one lifted on the icon at the right end clears it.
        box.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        box.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        assertEquals("Mars", box.getText().toString());
        box.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 395));
        box.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 395));
        assertEquals("", box.getText().toString());
        assertTrue(cleared[0]);
    }

    @Test
    public void listPreferenceDialogWritesTappedValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        // commitNow attaches the fragment at once, so its preference manager can create a screen
        // on the next line.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        PreferenceScreen screen = host.getPreferenceManager().createPreferenceScreen(activity);
        host.setPreferenceScreen(screen);
        TEListPreference preference = new TEListPreference(activity);
        preference.setKey("test_list");
        preference.setTitle("Filter");
        preference.setEntries(new CharSequence[]{"None", "Red", "Green"});
        preference.setEntryValues(new CharSequence[]{"0", "1", "2"});
        screen.addPreference(preference);
        // Setting "0" makes the dialog open with row 0 checked.
        preference.setValue("0");

        preference.showDialog(null);
        Dialog dialog = preference.getDialog();
        ListView list = dialog.findViewById(android.R.id.list);
        assertEquals(0, list.getCheckedItemPosition());
        // populateItems makes the list build its rows so performItemClick has a row at position 2.
        // Idling lets the dialog close before the value of row 2, "2", is checked both on the
        // preference and in the default preferences under its key.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("2", preference.getValue());
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("test_list", null));
    }
}
