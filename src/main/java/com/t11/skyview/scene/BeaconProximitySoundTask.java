package com.t11.skyview.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.t11.skyview.sound.SoundController;
import com.t11.skyviewfree.R;

import java.util.TimerTask;

/**
 * This task is responsible for detecting if certain conditions are met with the selection and reticle
 * in order to play the appropriate beacon sound.
 * 
 * @see java.util.TimerTask#run()
 */
public final class BeaconProximitySoundTask extends TimerTask
{
    public final SceneFragment fragment;

    /**
     * Starting at 0 lets the first pulse play on the first eligible run.
     */
    public long lastPlayTime = 0;

    public boolean nearPlayed = false;

    public BeaconProximitySoundTask(SceneFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        // Preferences are read on every run, so turning the beacon off takes effect on the next
        // tick without rescheduling.
        Fragment fragment = this.fragment;
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());

        // If beacon is enabled.
        if (sharedPreferences.getBoolean(fragment.getResources().getString(R.string.pref_key_beacon),
                fragment.getResources().getBoolean(R.bool.pref_key_beacon_default)))
        {
            // If selection exists
            if (SceneFragment.getSceneViewController().containsSelection()
                    && SceneFragment.getSceneViewController().isTargetBodiesEnabled())
            {
                // Find out the current angle
                float curAngle = SceneFragment.getSceneViewController().getAngleToSelectedBody();

                // If near (within 2.5 degrees), play the near sound, constant tone
                if (curAngle < 0.04363323F)
                {
                    // Only play sound if it hasn't currently been played.
                    if (!this.nearPlayed)
                    {
                        // Play the sound and mark that the near alert was hit.
                        SoundController sound = SoundController.instance;
                        sound.soundPool.play(sound.beepHighId, 1.0F, 1.0F, 1, 0, 1.0F);
                        // Latched until the angle leaves the near zone, so the tone plays once per
                        // entry.
                        this.nearPlayed = true;
                    }
                }
                else
                {
                    // No longer near the body.
                    this.nearPlayed = false;

                    // Check to make sure we're not outside the maximum angle (25 degrees) from our target.
                    long timePeriod;
                    // Beyond 25 degrees nothing plays and lastPlayTime is untouched. On
                    // re-entering the range, a pulse plays as soon as the elapsed time exceeds the
                    // new period.
                    if (curAngle < 0.43633232F)
                    {
                        // Calculate delta since last play.
                        long currentTime = System.currentTimeMillis();
                        long deltaTime = currentTime - this.lastPlayTime;

                        // 0.3926991 is the span 0.43633232 - 0.04363323 rad, that is 25 - 2.5 =
                        // 22.5 degrees. For example, 13.75 degrees (0.2399828 rad) is halfway
                        // through the span, giving 100 + 0.5 * 900 = 550 ms.
                        if (curAngle > 0.04363323F && curAngle < 0.43633232F)
                        {
                            // Alter play speed linearly based on angle from the object we're looking for.
                            // This gives a range from 100ms - 1000ms in time period between plays, from
                            // max
                            // angle to the near angle.
                            timePeriod =
                                    100 + (long) ((curAngle - 0.04363323F) / 0.3926991F * 900.0F);
                        }
                        else
                            // Exactly at the near angle, so no pulse is played.
                            timePeriod = Long.MAX_VALUE;

                        // lastPlayTime updates only when a pulse plays.
                        if (deltaTime >= timePeriod)
                        {
                            // Play sound and reset time since last play
                            SoundController sound = SoundController.instance;
                            sound.soundPool.play(sound.beepLowId, 1.0F, 1.0F, 1, 0, 1.0F);

                            this.lastPlayTime = currentTime;
                        }
                    }
                }
            }
        }
    }
}
