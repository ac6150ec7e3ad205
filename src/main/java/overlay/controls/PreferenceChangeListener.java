package overlay.controls;

import android.content.SharedPreferences;

import util.AccessoryUtils;

/**
 * Reacts only to the AR camera key and ignores every other preference change.
 */
public final class PreferenceChangeListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    public final ControlsOverlayFragment parent;

    public PreferenceChangeListener(ControlsOverlayFragment controlsOverlayFragment) {
        parent = controlsOverlayFragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String s) {
        if (s.equals(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_ar_camera))) {
            boolean flag = parent.getResources().getBoolean(com.t11.skyviewfree.R.bool.pref_key_display_ar_camera_default);
            boolean flag1 = sharedpreferences.getBoolean(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_ar_camera), flag);
            String s1 = parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_ar_camera_disabled);
            boolean flag2 = false;
            // Always leaves flag2 equal to the stored preference: a false value gives false
            // whatever the accessory count.
            if (AccessoryUtils.accessoryCount() > 0 && !flag1 || !flag1)
                flag2 = false;
            else
                flag2 = true;
            if (flag2)
                s1 = parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_ar_camera_enabled);
            parent.showStatus(s1);
            parent.updateArButton(flag2);
        }
    }
}
