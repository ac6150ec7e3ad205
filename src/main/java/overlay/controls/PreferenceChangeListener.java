/*
 * Reacts to changes in the default shared preferences for the controls overlay, handling only the
 * AR camera key: it reads the new value, shows an enabled or disabled status line and redraws the
 * AR button.
 */
package overlay.controls;

import android.content.SharedPreferences;

import util.AccessoryUtils;

public final class PreferenceChangeListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    public final ControlsOverlayFragment parent;

    public PreferenceChangeListener(ControlsOverlayFragment controlsOverlayFragment) {
        parent = controlsOverlayFragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key) {
        // Every other key, including music and trajectories, is ignored; those buttons are redrawn
        // by the click handler.
        if (key.equals(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_ar_camera))) {
            boolean arCameraDefault = parent.getResources().getBoolean(com.t11.skyviewfree.R.bool.pref_key_display_ar_camera_default);
            boolean arCameraOn = sharedpreferences.getBoolean(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_ar_camera), arCameraDefault);
            String status = parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_ar_camera_disabled);
            boolean enabled = false;
            // Always leaves enabled equal to the stored preference: a false value gives false
            // whatever the accessory count.
            if (AccessoryUtils.accessoryCount() > 0 && !arCameraOn || !arCameraOn)
                enabled = false;
            else
                enabled = true;
            if (enabled)
                status = parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_ar_camera_enabled);
            // Both calls read resources and views of the fragment, so they rely on it still being
            // attached.
            parent.showStatus(status);
            parent.updateArButton(enabled);
        }
    }
}
