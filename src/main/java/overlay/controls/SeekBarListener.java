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
    public final int kind;
    public final ControlsOverlayFragment parent;

    public SeekBarListener(ControlsOverlayFragment controlsOverlayFragment, int kind) {
        this.kind = kind;
        parent = controlsOverlayFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes are only reported once tracking stops.
        switch (kind) {
            default:
                break;

            case 0:
                break;

            case 1:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            default:
                break;

            case 0:
                int planetSize = seekBar.getProgress();
                // Compared against the level stored before this drag, so dragging away and back to
                // the start reports unchanged.
                if (planetSize > parent.planetSizeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_planet_size_increased));
                else
                if (planetSize < parent.planetSizeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_planet_size_decreased));
                else
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_planet_size_unchanged));
                // Must come after the comparison, because storing the level first would always
                // report unchanged.
                parent.planetSizeLevel = planetSize;
                PreferenceManager.getDefaultSharedPreferences(parent.getActivity()).edit()
                        .putInt(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_planet_size), planetSize).commit();
                break;

            case 1:
                int starMagnitude = seekBar.getProgress();
                if (starMagnitude > parent.starMagnitudeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_star_mag_increased));
                else
                if (starMagnitude < parent.starMagnitudeLevel)
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_star_mag_decreased));
                else
                    parent.showStatus(parent.getString(com.t11.skyviewfree.R.string.controls_overlay_status_star_mag_unchanged));
                parent.starMagnitudeLevel = starMagnitude;
                PreferenceManager.getDefaultSharedPreferences(parent.getActivity()).edit()
                        .putInt(parent.getString(com.t11.skyviewfree.R.string.pref_key_display_visible_star_magnitude), starMagnitude).commit();
                break;
        }
    }
}
