package overlay.controls;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

/**
 * Reports the direction of a finished drag on one of the two overlay seek bars and stores the new
 * level in the default preferences, which the scene applies. Kind 0 is the
 * planet size bar and kind 1 is the star magnitude bar, as wired by the fragment. Any other kind
 * does nothing.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int _kind;
    public final ControlsOverlayFragment parent;

    public SeekBarListener(ControlsOverlayFragment controlsOverlayFragment, int i) {
        _kind = i;
        parent = controlsOverlayFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        // Progress changes are only reported once tracking stops.
        switch (_kind) {
            default:
                break;

            case 0: // '\0'
                break;

            case 1: // '\001'
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (_kind) {
            default:
                break;

            case 0: // '\0'
                int i = seekBar.getProgress();
                // Compared against the level stored before this drag, so dragging away and back to
                // the start reports unchanged.
                if (i > parent.planetSizeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_planet_size_increased));
                else
                if (i < parent.planetSizeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_planet_size_decreased));
                else
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_planet_size_unchanged));
                // Must come after the comparison, because storing the level first would always
                // report unchanged.
                parent.planetSizeLevel = i;
                PreferenceManager.getDefaultSharedPreferences(parent.getActivity()).edit()
                        .putInt(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_planet_size), i).commit();
                break;

            case 1: // '\001'
                int j = seekBar.getProgress();
                if (j > parent.starMagnitudeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_star_mag_increased));
                else
                if (j < parent.starMagnitudeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_star_mag_decreased));
                else
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_star_mag_unchanged));
                parent.starMagnitudeLevel = j;
                PreferenceManager.getDefaultSharedPreferences(parent.getActivity()).edit()
                        .putInt(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_visible_star_magnitude), j).commit();
                break;
        }
    }
}
