package com.t11.skyview.scene;

import com.t11.skyview.sound.SoundController;

import java.util.TimerTask;

/**
 * A task that runs on an interval to determine the proximity to the selected object and also makes
 * use of {@link com.t11.skyview.sound.SoundController} to play sounds that can be used by people
 * with disabilities.
 * 
 * @see java.util.TimerTask#run()
 */
public final class SelectionProximitySoundTask extends TimerTask
{
    public final SceneAccessibilityDelegate owner;
    /**
     * Starting at 0 lets the first pulse play on the first eligible run, since the time elapsed
     * since 0 far exceeds any period.
     */
    public long lastPlayTime = 0;
    /**
     * Latches the near sound so it plays once each time the angle enters followAngle, not on every
     * 20 ms run.
     */
    public boolean nearPlayed = false;

    public SelectionProximitySoundTask(SceneAccessibilityDelegate owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Only play if the view is focused and we have a selection.
        if (this.owner.view.isAccessibilityFocused() && this.owner.sceneController.containsSelection())
        {
            double curAngle = this.owner.sceneController.getAngleToSelectedBody();
            if (curAngle < this.owner.followAngle)
            {
                // Only play sound if it hasn't currently been played.
                if (!this.nearPlayed)
                {
                    // Play the sound and mark that the near alert was hit.
                    SoundController sound = SoundController.instance;
                    sound.soundPool.play(sound.beepHighId, 1.0F, 1.0F, 1, 0, 1.0F);
                    this.nearPlayed = true;
                }
            }
            else
            {
                // No longer near the body.
                this.nearPlayed = false;
                long timePeriod;
                if (curAngle < this.owner.maxAngle)
                {
                    // Calculate delta since last play.
                    long currentTime = System.currentTimeMillis();
                    long deltaTime = currentTime - this.lastPlayTime;

                    // The period grows linearly from 100 ms just outside followAngle to about 1000
                    // ms near maxAngle. For example, 94.95 degrees is halfway between 10 and
                    // 179.9, giving 100 + 0.5 * 900 = 550 ms. Runs are 20 ms apart, so actual gaps
                    // are whole multiples of 20 ms.
                    if (curAngle > this.owner.followAngle && curAngle < this.owner.maxAngle)
                    {
                        // Alter play speed linearly based on angle from the object we're looking for.
                        timePeriod =
                                100 + (long) ((curAngle - this.owner.followAngle)
                                        / (this.owner.maxAngle - this.owner.followAngle) * 900);
                    }
                    else
                        // Exactly at the follow angle, so no pulse is played.
                        timePeriod = Long.MAX_VALUE;

                    // lastPlayTime changes only when a pulse plays, so the gap is measured from
                    // the last sound, not the last run.
                    if (deltaTime >= timePeriod)
                    {
                        SoundController sound = SoundController.instance;
                        sound.soundPool.play(sound.beepLowId, 1.0F, 1.0F, 1, 0, 1.0F);

                        // Update the time for the last play.
                        this.lastPlayTime = currentTime;
                    }
                }
            }
        }
    }
}
