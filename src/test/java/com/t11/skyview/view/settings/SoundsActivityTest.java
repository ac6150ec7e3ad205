/*
 * Checks the sounds screen: the music switch and the effect rows write their preferences, and the
 * beacon row only works once an accessory is activated. Without one, the beacon row leaves its
 * preference unwritten and shows an alert whose neutral button leads to the screen for adding an
 * accessory. After an activated bitmask is written, the same row toggles the beacon preference.
 */
package com.t11.skyview.view.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.t11.skyview.view.accessories.AccessoriesAddNewActivity;
import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundsActivityTest {

    @Test
    public void switchAndRowsWriteTheirPreferencesAndTheBeaconNeedsAnAccessory() {
        SoundsActivity activity = Robolectric.buildActivity(SoundsActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        ((Switch) activity.findViewById(R.id.musicOnOffSwitch)).setChecked(true);
        assertTrue(prefs.getBoolean(activity.getString(R.string.pref_key_music), false));

        ListView list = activity.findViewById(R.id.soundsEffectsListView);
        // The sound effects row starts checked, since the sounds preference defaults to true here.
        assertTrue(((CheckedTextView) list.getChildAt(0)).isChecked());
        shadowOf(list).performItemClick(0);
        assertFalse(prefs.getBoolean(activity.getString(R.string.pref_key_sounds), true));
        // The rows are rebound from the adapter so that row 0 shows the preference the click just
        // wrote.
        shadowOf(list).populateItems();
        assertFalse(((CheckedTextView) list.getChildAt(0)).isChecked());

        String beacon = activity.getString(R.string.pref_key_beacon);
        shadowOf(list).performItemClick(1);
        // Without an activated accessory, the beacon preference is never written, not even as
        // false.
        assertFalse(prefs.contains(beacon));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sounds_title_no_hardware_cant_activate_beacon),
                ((TextView) dialog.findViewById(R.id.toastAccessoriesErrorTitleTextView)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The activity for adding an accessory is started only after the looper runs the tasks
        // that the neutral button posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccessoriesAddNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With an accessory activated the row toggles the beacon.
        prefs.edit().putInt(activity.getString(R.string.pref_key_accessory_activated_bitmask), 1).commit();
        shadowOf(list).performItemClick(1);
        assertTrue(prefs.getBoolean(beacon, false));
    }
}
