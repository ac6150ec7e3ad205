/*
 * Handles taps on the eight overlay buttons, choosing the action by the kind code the fragment
 * assigns: 0 cycles the night filter, 1, 3 and 4 flip boolean display preferences, 2 starts a
 * capture, and 5 to 7 open screens through the hosting activity. Preference writes reach the rest
 * of the app through shared preference listeners, while the music and tracks buttons are redrawn
 * here directly.
 */
package overlay.controls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.t11.skyview.MainActivity;
import com.t11.skyview.scene.SceneViewController;
import com.t11.skyview.view.settings.DateTimeActivity;
import com.t11.skyview.view.store.TEStoreActivity;
import com.t11.skyviewfree.R;

public final class ButtonClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final ControlsOverlayFragment parent;

    public ButtonClickListener(ControlsOverlayFragment controlsOverlayFragment, int kind) {
        this.kind = kind;
        parent = controlsOverlayFragment;
    }

    @Override
    public final void onClick(View view) {
        // Toggles write the default preferences; their listeners apply the change.
        MainActivity activity = (MainActivity) parent.getActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        switch (kind) {

            case 0: {
                // NO_FILTER, RED_FILTER, GREEN_FILTER, stored as their ordinals.
                int next = (SceneViewController.NightFilterMode.readDefaultSharedPreferences(activity).ordinal() + 1) % 3;
                prefs.edit().putString(activity.getString(R.string.pref_key_display_night_mode), String.valueOf(next)).commit();
            } break;

            case 1: {
                String key = activity.getString(R.string.pref_key_display_ar_camera);
                // No redraw here: the fragment's PreferenceChangeListener reacts to this key with
                // a status message and an updateArButton call.
                prefs.edit().putBoolean(key, !prefs.getBoolean(key, activity.getResources().getBoolean(R.bool.pref_key_display_ar_camera_default))).commit();
            } break;

            case 2:
                activity.startPictureCapture();
                break;

            case 3: {
                String key = activity.getString(R.string.pref_key_music);
                boolean on = !prefs.getBoolean(key, activity.getResources().getBoolean(R.bool.pref_key_music_default));
                prefs.edit().putBoolean(key, on).commit();
                // Redrawn directly because the preference listener handles only the AR camera key.
                parent.updateMusicButton(on);
            } break;

            case 4: {
                String key = activity.getString(R.string.pref_key_display_object_trajectories);
                boolean on = !prefs.getBoolean(key, activity.getResources().getBoolean(R.bool.pref_key_display_object_trajectories_default));
                prefs.edit().putBoolean(key, on).commit();
                parent.updateTracksButton(on);
            } break;

            case 5:
                activity.startActivity(new Intent(activity, TEStoreActivity.class));
                break;

            case 6:
                activity.openSettings();
                break;

            case 7:
                activity.startActivity(new Intent(activity, DateTimeActivity.class));
                break;
        }
    }
}
