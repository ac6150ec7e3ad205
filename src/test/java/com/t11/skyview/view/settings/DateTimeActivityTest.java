/*
 * Checks that the date and time screen freezes the scene date of the shared SceneViewController
 * singleton when a date is picked and the user goes back. It also checks that the current-date
 * button, followed by back, unfreezes it again. Because the singleton outlives each activity, the
 * test first unfreezes it and then opens a second activity to read the frozen state back.
 */
package com.t11.skyview.view.settings;

import android.widget.RadioButton;

import com.t11.skyview.scene.SceneViewController;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateTimeActivityTest {

    @Test
    public void backFreezesAPickedDateAndCurrentDateAndTimeUnfreezes() {
        SceneViewController scene = SceneViewController.getInstance();
        // Clears any frozen date that an earlier test left on the singleton, so the first activity
        // starts with userChangedDate false.
        scene.unfreezeSceneDate();
        DateTimeActivity activity = Robolectric.buildActivity(DateTimeActivity.class).setup().get();
        assertFalse(activity.userChangedDate);
        ((RadioButton) activity.findViewById(R.id.dateTimeDateRadioButton)).setChecked(true);
        // Checking the date radio button moves the switcher to child 1, the date picker, before a
        // date is set on it.
        assertEquals(1, activity.pickerSwitcher.getDisplayedChild());
        activity.datePicker.updateDate(2031, Calendar.MARCH, 14);
        activity.onBackPressed();
        assertTrue(scene.isSceneDateFrozen());
        Calendar frozen = Calendar.getInstance();
        frozen.setTime(scene.getSceneDate());
        assertEquals(2031, frozen.get(Calendar.YEAR));
        assertEquals(14, frozen.get(Calendar.DAY_OF_MONTH));

        // The second activity starts from the frozen singleton, which is why userChangedDate is
        // already true here.
        activity = Robolectric.buildActivity(DateTimeActivity.class).setup().get();
        // A frozen scene stays frozen on back unless reset.
        assertTrue(activity.userChangedDate);
        activity.findViewById(R.id.currentDateAndTimeButton).performClick();
        assertFalse(activity.userChangedDate);
        // The current-date button resets the picker to today, so its year equals the year of the
        // clock the test runs on.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), activity.datePicker.getYear());
        activity.onBackPressed();
        assertFalse(scene.isSceneDateFrozen());
    }
}
