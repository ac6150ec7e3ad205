/*
 * Checks the settings hub and its Display screen under Robolectric. The hub is a
 * PreferenceActivity whose header list is read straight from its adapter. openDisplay clicks the
 * first header and runs the pending fragment transaction, so the Display SettingsFragment is in
 * place before its preferences are looked up. The tests then click checkboxes and check the shared
 * preference, the window flag, and the permission dialog that blocks the camera option until
 * permission is granted.
 */
package com.t11.skyview.view.settings;

import android.Manifest;
import android.app.Dialog;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;


import com.t11.skyviewfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Opens the hub and taps its Display header; the display screen's fragment replaces the headers. */
    private SettingsFragment openDisplay() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = hub.findViewById(android.R.id.list);
        // Calls onHeaderClick directly with header 0, the Display header, instead of clicking a
        // row, so the fragment switch is the only step under test.
        hub.onHeaderClick((PreferenceActivity.Header) list.getAdapter().getItem(0), 0);
        // Fragment transactions are committed asynchronously, so they are run now; without this
        // getFragments would still be empty.
        hub.getFragmentManager().executePendingTransactions();
        return (SettingsFragment) hub.getFragmentManager().getFragments().get(0);
    }

    @Test
    public void hubListsTheFreeHeadersAndTheDisplayCheckboxesWriteTheirPreferences() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = hub.findViewById(android.R.id.list);
        // The free build lists nine headers, and the fifth one, index 4, is titled Store.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Store", ((PreferenceActivity.Header) list.getAdapter().getItem(4)).getTitle(hub.getResources()));

        SettingsFragment fragment = openDisplay();
        CheckBoxPreference keepOn = (CheckBoxPreference) fragment.findPreference(fragment.getString(R.string.pref_key_display_keep_screen_on));
        boolean before = keepOn.isChecked();
        // performClick with a null screen flips the checkbox and persists it, like a user tap.
        keepOn.performClick(null);
        assertEquals(!before, PreferenceManager.getDefaultSharedPreferences(hub).getBoolean(keepOn.getKey(), before));
        int flags = fragment.getActivity().getWindow().getAttributes().flags;
        // The same click also sets or clears FLAG_KEEP_SCREEN_ON on the activity window so that it
        // matches the new value.
        assertEquals(!before, (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void cameraWithoutPermissionIsRefusedWithTheAppSettingsDialog() {
        SettingsFragment fragment = openDisplay();
        CheckBoxPreference camera = (CheckBoxPreference) fragment.findPreference(fragment.getString(R.string.pref_key_display_ar_camera));
        // With no camera permission granted, the click is refused: the box stays unchecked and
        // false is kept in the preferences.
        camera.performClick(null);
        assertFalse(camera.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean(camera.getKey(), false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(fragment.getString(R.string.permission_camera), ((TextView) dialog.findViewById(R.id.toastPermissionText)).getText().toString());
        dialog.findViewById(R.id.toastPermissionSettingsButton).performClick();
        // The settings button dismisses the dialog before it starts the app details settings
        // screen.
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(fragment.getActivity()).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the same click goes through and the preference becomes
        // true.
        camera.performClick(null);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean(camera.getKey(), false));
    }
}
