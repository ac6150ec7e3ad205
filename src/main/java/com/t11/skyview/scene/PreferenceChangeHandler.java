/*
 * Carries one changed preference key, with the fragment, resources and preferences it needs, and
 * when run pushes that preference's new value into the scene view controller. The key is matched
 * against each known preference key string in an else-if chain, so at most one branch runs and an
 * unmatched key does nothing. Display toggles are read as booleans and the size and magnitude
 * settings as ints, each falling back to a default from the resources. Night mode and accessory
 * mode are read through their enum helpers, while the origin coordinates are stored as raw long
 * bits of doubles. An accessory change can also write the AR camera preference back to false.
 */
package com.t11.skyview.scene;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.t11.skyviewfree.R;

/**
 * Applies a changed preference to the scene.
 */
public final class PreferenceChangeHandler implements Runnable
{
    /**
     * Supplies the key strings through getString and the activity used to reach the default shared
     * preferences.
     */
    public final SceneFragment fragment;
    /**
     * Compared with equals against each known key, so it must not be null or run throws.
     */
    public final String key;
    /**
     * Source of the default value used when a preference has no stored entry.
     */
    public final Resources resources;
    public final SharedPreferences sharedPreferences;

    public PreferenceChangeHandler(SceneFragment fragment, String key, Resources resources,
            SharedPreferences sharedPreferences)
    {
        this.fragment = fragment;
        this.key = key;
        this.resources = resources;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public final void run()
    {
        SceneFragment fragment = this.fragment;
        String key = this.key;
        Resources r = this.resources;
        SharedPreferences sharedPreferences = this.sharedPreferences;

        // Branch order only matters for speed; each key string is distinct, so the first match is
        // the only one.
        if (key.equals(fragment.getString(R.string.pref_key_display_horizon_line)))
        {
            // Update display of horizon line.
            boolean isEnabled =
                    sharedPreferences.getBoolean(key,
                            r.getBoolean(R.bool.pref_key_display_horizon_line_default));
            // The default from resources applies when the key has been removed, so a cleared
            // preference restores the default visibility.
            SceneFragment.getSceneViewController().setHorizonVisible(isEnabled);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_compass)))
        {
            // Update display of compass.
            boolean isEnabled =
                    sharedPreferences.getBoolean(key,
                            r.getBoolean(R.bool.pref_key_display_compass_default));
            SceneFragment.getSceneViewController().setCompassVisible(isEnabled);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_constellation_art)))
        {
            // Update display of constellation art
            boolean isEnabled =
                    sharedPreferences.getBoolean(key,
                            r.getBoolean(R.bool.pref_key_display_constellation_art_default));
            SceneFragment.getSceneViewController().setConstellationArtGroupVisible(isEnabled);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_constellation_lines)))
        {
            // Update display of constellation lines
            boolean isEnabled =
                    sharedPreferences.getBoolean(key,
                            r.getBoolean(R.bool.pref_key_display_constellation_lines_default));
            SceneFragment.getSceneViewController().setConstellationLinesGroupVisible(isEnabled);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_object_trajectories)))
        {
            // Update display of object trajectories
            boolean isEnabled =
                    sharedPreferences.getBoolean(key,
                            r.getBoolean(R.bool.pref_key_display_object_trajectories_default));
            SceneFragment.getSceneViewController().setDisplayTracksEnabled(isEnabled);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_satellites)))
        {
            // Update the display of satellites
            boolean isEnabled =
                    sharedPreferences.getBoolean(key,
                            r.getBoolean(R.bool.pref_key_display_satellites_default));
            SceneFragment.getSceneViewController().setSatelliteGroupVisible(isEnabled);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_planet_size)))
        {
            // Update planet size
            int planetSize =
                    sharedPreferences.getInt(key, r.getInteger(R.integer.pref_key_display_planet_size_default));
            // The stored integer is passed on as is, with no conversion here.
            SceneFragment.getSceneViewController().setNormalizedPlanetSize(planetSize);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_visible_star_magnitude)))
        {
            // Update star limit
            int magnitude =
                    sharedPreferences.getInt(key,
                            r.getInteger(R.integer.pref_key_display_visible_star_magnitude_default));
            SceneFragment.getSceneViewController().setNormalizedVisualMagnitude(magnitude);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_display_night_mode)))
        {
            // Update night mode
            SceneFragment.getSceneViewController().setNightFilterMode(
                    SceneViewController.NightFilterMode.readDefaultSharedPreferences(fragment.getActivity()));
        }
        else if (key.equals(fragment.getString(R.string.pref_key_scene_origin_latitude))
                || key.equals(fragment.getString(R.string.pref_key_scene_origin_longitude)))
        {
            // Update the scene origin preference.
            double latitude =
                    Double.longBitsToDouble(sharedPreferences.getLong(
                            fragment.getString(R.string.pref_key_scene_origin_latitude), 0));
            // Both coordinates are re-read whichever of the two keys changed, so the origin is
            // always built from the current pair rather than one new value and one stale one.
            double longitude =
                    Double.longBitsToDouble(sharedPreferences.getLong(
                            fragment.getString(R.string.pref_key_scene_origin_longitude), 0));
            sharedPreferences.getBoolean(
                    fragment.getString(R.string.pref_key_scene_origin_use_current_location), true);
            // The coordinates are decoded with Double.longBitsToDouble because they were stored as
            // the raw bits of a double in a long preference.
            SceneViewController.Location location =
                    new SceneViewController.Location(latitude, longitude);
            location.toString();
            SceneViewController.getInstance().setSceneOrigin(location);
        }
        else if (key.equals(fragment.getString(R.string.pref_key_accessory_activated_bitmask)))
        {
            // Update the accessory mode int SceneViewController.
            SceneFragment.getSceneViewController().setAccessoryMode(
                    SceneViewController.AccessoryMode.readDefaultSharedPreferences(fragment.getActivity()));

            // If an accessory is active while augmented reality is enabled, turn off the AR camera
            // preference.
            if (SceneFragment.isAugmentedRealityEnabled(fragment)
                    && SceneFragment.getSceneViewController().getAccessoryMode() != SceneViewController.AccessoryMode.NONE)
            {
                // Re-reads the default shared preferences from the activity instead of the held
                // instance to write the AR camera flag.
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
                editor.putBoolean(fragment.getString(R.string.pref_key_display_ar_camera), false);
                // commit writes synchronously on the calling thread; the AR camera key it changes
                // matches none of the branches above, so a handler built for it would not touch
                // the scene.
                editor.commit();
            }
        }
    }
}
